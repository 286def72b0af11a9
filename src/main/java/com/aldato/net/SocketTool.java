package com.aldato.net;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketTool {
	private boolean OpenFlag = false;
	// 声明一个客户端Socket对象
	static Socket client;
	BufferedReader in;
	PrintWriter out;
	DataInputStream din;
	/**
	 * Static and appended from the reader thread, so it is shared across instances.
	 */
	private static String revSmgString; // 要接受的客户端信息

	public SocketTool(String site, int port) {
		try {
			System.out.println("Client is created ! site:" + site + "port:"
					+ port);
			// A failed connect is only printed, so the stream setup below can still throw on an
			// unconnected socket.
			client = new Socket();
			client.connect(new InetSocketAddress(site, port), 15000);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			in = new BufferedReader(new InputStreamReader(
					client.getInputStream()));

			out = new PrintWriter(client.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The flag is set even when connect or stream setup failed; the reader thread then starts
		// regardless.
		OpenFlag = true;
		new Thread(new ListenClienDate()).start();

	}

	// 线程来接受服务器消息
	class ListenClienDate implements Runnable {
		private String reString;

		@Override
		public void run() {

			// The outer loop spins again after readLine returns null at end of stream, as long as
			// OpenFlag stays true.
			while (OpenFlag) {
				try {
					while ((reString = in.readLine()) != null) {
						// revSmgString starts as null, so the first append yields text prefixed
						// with "null"; line breaks are dropped.
						revSmgString += reString;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	// 发送数据到服务器
	public void sendMsg(String msg) {
			// PrintWriter hides write errors, so a dead connection does not throw here.
			out.println(msg);
			out.flush();

	}

	// 断开连接
	public void closesocket() {
		try {
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 返回服务器发来的数据
	public String GetRevSmg() {
		return revSmgString;
	}

	/**
	 * Sets an empty string rather than null, so later appends no longer gain the null prefix.
	 */
	public void ClearString() {
		revSmgString = "";
	}

	public Socket GetSocketId() {
		return client;
	}

}
