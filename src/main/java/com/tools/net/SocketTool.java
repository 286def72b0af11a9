package com.tools.net;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Line-based text client; received lines are concatenated into a static buffer shared by all
 * instances.
 */
public class SocketTool {
    //判断是否开启
    private volatile boolean OpenFlag = false;
    private static String revSmgString;
    //Socket对象
    static Socket client;
    //监听Socket返回对象
    BufferedReader in;
    PrintWriter out;

    DataInputStream din;

    public SocketTool(String pNetIP, int pNetPort) {
        try {
            System.out.println("Client is created ! site:" + pNetIP + "port:" + pNetPort);
            //设置链接超时
            client = new Socket();
            // Waits up to 15000 ms; on failure the error is printed and construction stops
            // without starting the listener.
            client.connect(new InetSocketAddress(pNetIP, pNetPort), 15000);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            in = new BufferedReader(new InputStreamReader(client.getInputStream()));
            out = new PrintWriter(client.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Set once connected, then the listener thread starts.
        OpenFlag = true;
        new Thread(new ListenClienDate()).start();
    }


    /**
     * 发送信息
     */
    public void sendMsg(String msg) {
        // println needs flush, or the message may stay buffered and never be sent.
        if (out == null) return;
        out.println(msg);
        out.flush();
    }

    /**
     * 关闭Socket
     */
    public void closesocket() {
        try {
            // OpenFlag is cleared first, so the listener loop ends after close.
            OpenFlag = false;
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取出返回的值
     */
    public String GetRevSmg() {
        return revSmgString;
    }

    /**
     * 清空返回的String
     */
    public void ClearString() {
        // Resets to empty, not null; the listener appends to either.
        revSmgString = "";
    }


    public Socket GetSocketId() {
        return client;
    }

    class ListenClienDate implements Runnable {
        private String reString;

        @Override
        public void run() {
            // readLine returns null at end of stream, and the outer loop then ends.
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
}
