package com.aldato.net;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketTool {
	private volatile boolean OpenFlag = false;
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
			// A failed connect is only printed, and the constructor then returns without opening
			// streams.
			client = new Socket();
			client.connect(new InetSocketAddress(site, port), 15000);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		try {
			in = new BufferedReader(new InputStreamReader(
					client.getInputStream()));

			out = new PrintWriter(client.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// The flag is set only once connect and stream setup succeeded; the reader thread then
		// starts.
		OpenFlag = true;
		new Thread(new ListenClienDate()).start();

	}

	// 线程来接受服务器消息
	class ListenClienDate implements Runnable {
		private String reString;

		@Override
		public void run() {

			// The outer loop ends once readLine returns null at end of stream or OpenFlag is
			// cleared.
			while (OpenFlag) {
				try {
					while ((reString = in.readLine()) != null) {
						// Line breaks are dropped, so consecutive lines run together.
						revSmgString = (revSmgString == null ? "" : revSmgString) + reString;
					}
					OpenFlag = false;

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	// 发送数据到服务器
	public void sendMsg(String msg) {
			if (out == null) {
				return;
			}
			// PrintWriter hides write errors, so a dead connection does not throw here.
			out.println(msg);
			out.flush();

	}

	// 断开连接
	public void closesocket() {
		OpenFlag = false;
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
