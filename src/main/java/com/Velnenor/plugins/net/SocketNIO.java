/*
 * The module thread and a reader thread share one channel. The module thread opens the channel,
 * starts the reader and does all writes, and the reader only reads. Both queue into _mReadArr,
 * which update drains in arrival order. One connect is tried at start and one after each reconnect
 * call, and after a failure or close the thread waits.
 */
package com.Velnenor.plugins.net;

import com.Velnenor.plugins.utils.Fun;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;

/**
 * Blocking socket with int32 length-prefixed frames. The thread connects, writes the queued
 * buffers and reads frames; update hands codes and frames to the handle on the caller's thread.
 * Nothing in the game configures it today, so update is a no-op until init.
 */
public class SocketNIO extends AbsGameSocketModule {
	public static final int CODE_CONNECTED = 1;
	public static final int CODE_CLOSED = 2;

	private String _mHost;
	private int _mPort;
	private IGameSocketHandle _mHandle;
	private volatile SocketChannel _mChannel;
	/**
	 * Starts true so the first pass connects once init has set a host; it is cleared before each
	 * attempt, so a single failure leaves the thread waiting for reconnect.
	 */
	private volatile boolean _mIsReconnect = true;

	private final ArrayDeque<ByteBuffer> _mWriteArr = new ArrayDeque<ByteBuffer>();
	/** Received frames (ByteBuffer) and status codes (Integer), in order. */
	private final ArrayDeque<Object> _mReadArr = new ArrayDeque<Object>();

	public SocketNIO() {
		setDaemon(true);
	}

	@Override
	public void init(String host, int port, IGameSocketHandle handle) {
		_mHost = host;
		_mPort = port;
		_mHandle = handle;
	}

	@Override
	public void reconnect() {
		_mIsReconnect = true;
		close();
		threadNotifyAll();
	}

	private void close() {
		// Nulling the field first lets readLoop tell this close apart from a newer connection;
		// closing the channel also ends the reader's blocked read.
		SocketChannel channel = _mChannel;
		_mChannel = null;
		if (channel != null) {
			try {
				channel.close();
			} catch (Exception e) {
			}
		}
	}

	private void addRead(Object obj) {
		synchronized (_mReadArr) {
			_mReadArr.offer(obj);
		}
	}

	@Override
	public void run() {
		while (true) {
			if (_mChannel == null) {
				if (!_mIsReconnect || _mHost == null) {
					threadWait();
					continue;
				}
				_mIsReconnect = false;
				try {
					_mChannel = SocketChannel.open(new InetSocketAddress(_mHost, _mPort));
					addRead(CODE_CONNECTED);
					new Thread(this::readLoop, getName() + " R").start();
				} catch (Exception e) {
					Fun.handleError(e);
					addRead(CODE_CLOSED);
					continue;
				}
			}
			ByteBuffer buffer;
			synchronized (_mWriteArr) {
				buffer = _mWriteArr.poll();
			}
			if (buffer == null) {
				threadWait();
				continue;
			}
			try {
				// Big-endian length prefix: a 10-byte body goes out as 00 00 00 0A, then the body
				// itself.
				ByteBuffer head = ByteBuffer.allocate(4).putInt(buffer.remaining());
				head.flip();
				SocketChannel channel = _mChannel;
				// A write may send only part of a buffer, so each buffer is written in a loop.
				while (head.hasRemaining()) {
					channel.write(head);
				}
				while (buffer.hasRemaining()) {
					channel.write(buffer);
				}
			} catch (Exception e) {
				Fun.handleError(e);
				close();
			}
		}
	}

	private void readLoop() {
		SocketChannel channel = _mChannel;
		try {
			ByteBuffer head = ByteBuffer.allocate(4);
			while (true) {
				head.clear();
				readFully(channel, head);
				// The absolute getInt needs no flip; a zero length yields an empty frame, and a
				// negative one throws and ends the connection.
				ByteBuffer body = ByteBuffer.allocate(head.getInt(0));
				readFully(channel, body);
				body.flip();
				addRead(body);
			}
		} catch (Exception e) {
			// After a reconnect the field holds a newer channel, which must stay open.
			if (_mChannel == channel) {
				close();
			}
			addRead(CODE_CLOSED);
		}
	}

	private static void readFully(SocketChannel channel, ByteBuffer buffer) throws Exception {
		while (buffer.hasRemaining()) {
			if (channel.read(buffer) < 0) {
				throw new java.io.EOFException();
			}
		}
	}

	@Override
	public void update() {
		if (_mHandle == null) {
			return;
		}
		for (;;) {
			Object obj;
			synchronized (_mReadArr) {
				obj = _mReadArr.poll();
			}
			if (obj == null) {
				return;
			}
			if (obj instanceof Integer) {
				_mHandle.handleMsg((Integer) obj);
			} else {
				_mHandle.handleTask((ByteBuffer) obj);
			}
		}
	}

	/**
	 * Queues a copy of the buffer's remaining bytes.
	 */
	@Override
	public void writeBuffer(ByteBuffer buffer) {
		// duplicate leaves the caller's position alone: with position 2 and limit 7, five bytes
		// are copied and the caller still reads from 2.
		ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
		copy.put(buffer.duplicate());
		copy.flip();
		synchronized (_mWriteArr) {
			_mWriteArr.offer(copy);
		}
		threadNotifyAll();
	}
}
