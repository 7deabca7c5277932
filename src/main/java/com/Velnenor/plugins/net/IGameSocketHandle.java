package com.Velnenor.plugins.net;

import com.Velnenor.plugins.module.ISocketTaskHandle;

/**
 * Receives the socket module's status codes and messages, on the thread that calls update.
 */
public interface IGameSocketHandle extends ISocketTaskHandle {
}
