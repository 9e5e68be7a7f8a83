// Stand-in for Unity, a host that can't run here.
package com.unity3d.player;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UnityPlayer {

	public static final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();

	public static void UnitySendMessage(String _gameObject, String _method, String _message) {
		// Prints and queues the message; Unity would deliver it.
		String line = _gameObject + "." + _method + " " + _message;
		System.out.println(line);
		messages.add(line);
	}
}
