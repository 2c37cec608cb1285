/*
 * Sends one UDP datagram holding the fixed NBREQ bytes to port NBUDPP on the host given at
 * construction, then closes the socket without reading any reply. Each run resolves the address,
 * opens a socket on a system-chosen local port and sends once. Lookup, socket and send failures
 * are caught and ignored, so the thread simply ends.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPThread extends Thread {
    // NetBIOS name query for "*" sent to the NetBIOS name service port
    public final static byte[] NBREQ = {
            (byte)0x82, (byte)0x28, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0x20, 0x43, 0x4b,
            0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,
            0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,0x41,
            0x41,0x41,0x41,0x41,0, 0, 0x21,
            0, 1
    };
    public final static short NBUDPP = 137;
    private String target_ip = "";
    public UDPThread(String ip){
        target_ip = ip;
    }
    @Override
    synchronized public void run(){
        // A null or empty address makes run do nothing, so no lookup or socket is created.
        if(target_ip==null||target_ip.equals(""))return;
        DatagramSocket udp_socket = null;
        try{
            InetAddress target_address = InetAddress.getByName(target_ip );
            DatagramPacket packet = new DatagramPacket(NBREQ, NBREQ.length, target_address, NBUDPP);
            udp_socket = new DatagramSocket();
            udp_socket.setSoTimeout(200);
            udp_socket.send(packet);


        }catch(SocketException e){

        }catch(UnknownHostException e){

        }catch(IOException e){

        }finally{
            // The socket is still null when resolving or opening it threw, so the check avoids a
            // NullPointerException.
            if(udp_socket != null)
                udp_socket.close();
        }
        return;
    }
}
