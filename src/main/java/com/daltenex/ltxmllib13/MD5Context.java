/*
 * Holds the running state of an MD5 digest: a 64-byte block buffer, four chaining words and a
 * count. It can also duplicate another such state.
 */
package com.daltenex.ltxmllib13;

final class MD5Context
{
	byte[] buffer = new byte[64];

	int[] state;

	long count;

	public MD5Context()
	{
		this.count = 0;
		this.state = new int[4];
		this.state[0] = 0x67452301;
		this.state[1] = 0xefcdab89;
		this.state[2] = 0x98badcfe;
		this.state[3] = 0x10325476;
	}

	/**
	 * Copies into this object's own fresh arrays, so the two contexts share no arrays afterwards.
	 */
	public MD5Context(MD5Context copy)
	{
		this();

		for (int i = 0; i < buffer.length; i++)
		{
			this.buffer[i] = copy.buffer[i];
		}

		for (int i = 0; i < state.length; i++)
		{
			this.state[i] = copy.state[i];
		}

		this.count = copy.count;
	}
}
