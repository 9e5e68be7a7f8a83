// Stand-in for Unity's player, a host that can't run here: it prints each message sent to a game object and keeps it.
package com.unity3d.player;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UnityPlayer {

	public static final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();

	public static void UnitySendMessage(String _gameObject, String _method, String _message) {
		String line = _gameObject + "." + _method + " " + _message;
		System.out.println(line);
		messages.add(line);
	}
}
