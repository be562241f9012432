package com.prinorio.net;

/**
 * Receives a net source's result: 100 with the data, or a failure code (110, 119...) with null.
 */
public interface NetSourceListener<T extends AbstractNetData> {
	public void sendMessage(int hadleType, T data);
}
