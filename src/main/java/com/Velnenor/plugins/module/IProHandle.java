/*
 * Handler given a ByteBuffer to process through handlePro.
 */
package com.Velnenor.plugins.module;

import java.nio.ByteBuffer;

public interface IProHandle {
	public void handlePro(ByteBuffer buffer);
}
