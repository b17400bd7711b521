#!/usr/bin/env bash
# Starts the program with the PIC stand-in attached (a device these machines lack): socat makes a
# virtual serial pair, one end linked as /dev/COM3, which the program's port scan opens, the other
# opened by the stand-in, stubs/PIC_StandIn.java. Needs root for /dev/COM3.
#   bash stubs/with-pic.sh [properties file]              socat pair, stand-in and program
#   bash stubs/with-pic.sh --pic-only [properties file]   socat pair and stand-in, for a program
#                                                         that is already running
set -e
cd "$(dirname "$0")/.."
program=yes
if [ "$1" = --pic-only ]; then program=no; shift; fi
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
classpath="target/classes:$(cat target/classpath.txt)"
socat pty,raw,echo=0,link=/dev/COM3 pty,raw,echo=0,link=/tmp/pic-standin &
pids=$!
trap 'kill $pids 2>/dev/null' EXIT
while [ ! -e /dev/COM3 ] || [ ! -e /tmp/pic-standin ]; do sleep 0.1; done
java -cp "$classpath" PIC_StandIn /tmp/pic-standin "$@" &
pids="$pids $!"
if [ $program = yes ]; then java -cp "$classpath" RootFrame; else wait; fi
