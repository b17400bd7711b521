/*
 * Queues strings first-in first-out between threads: add appends to the tail and remove takes the
 * head, both under one shared ReentrantLock; getRoot returns the PIC_Interface given at
 * construction.
 */
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Data buffer with synchronised access. 
 * FIFO queue.
 * 
 */
public class CommBuffer {
	private LinkedList <String> sBuffer;
	private Lock accessLock;
	private PIC_Interface rootFrame;

	CommBuffer(PIC_Interface root){
		rootFrame= root;
		accessLock = new ReentrantLock();
		sBuffer = new LinkedList <String> ();		
	}
	public PIC_Interface getRoot(){
		return rootFrame;
	}
	public void add (String in_data){
		accessLock.lock();
		sBuffer.add(in_data);
		accessLock.unlock();
	}
	public String remove(String defval) throws NoSuchElementException{
		accessLock.lock();
		try{
			return sBuffer.remove();
		}
		catch(NoSuchElementException e){
			// On an empty queue the exception is rethrown, and the finally block still releases
			// the lock.
			throw e;
		}
		finally{
			accessLock.unlock();
		}
	}
}
