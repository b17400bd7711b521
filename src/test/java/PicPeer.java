import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The PIC stand-in on the far end of a socat serial pair whose other end is linked as /dev/COMn,
 * started from stubs/PIC_StandIn.properties. Needs root for the link in /dev.
 */
final class PicPeer implements AutoCloseable {
    final PIC_StandIn pic;
    private final Process socat;

    PicPeer(String com) throws IOException, InterruptedException {
        String far = "/tmp/pic-test-" + com;
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/" + com, "pty,raw,echo=0,link=" + far)
                .inheritIO().start();
        for (int i = 0; i < 100 && !(Files.exists(Paths.get("/dev/" + com)) && Files.exists(Paths.get(far))); i++) {
            Thread.sleep(50);
        }
        Properties state = new Properties();
        try (InputStream in = new FileInputStream("stubs/PIC_StandIn.properties")) {
            state.load(in);
        }
        pic = new PIC_StandIn(far, state);
        Thread thread = new Thread(pic, "PIC stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws InterruptedException {
        socat.destroy();
        socat.waitFor();
    }
}
