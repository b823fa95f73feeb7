package com.daltenex.ltxmllib13;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * The RFC 1321 message digest, keeping its running state in an MD5Context (count is the number
 * of bytes digested so far).
 */
final class MD5
{
	private static final int[] SHIFTS = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

	private static final int[] T = new int[64];

	static
	{
		for (int i = 0; i < 64; i++)
		{
			T[i] = (int) (long) Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296.0);
		}
	}

	private final MD5Context context = new MD5Context();

	/**
	 * Digests s encoded with the named charset, or the platform default when charsetName is null.
	 */
	void Update(String s, String charsetName) throws UnsupportedEncodingException
	{
		Update(context, charsetName == null ? s.getBytes(Charset.defaultCharset()) : s.getBytes(charsetName));
	}

	/**
	 * Returns the 16-byte digest of everything given so far; the running state is left as it is.
	 */
	byte[] Final()
	{
		MD5Context fin = new MD5Context(context);
		long bits = fin.count << 3;
		int index = (int) (fin.count & 0x3f);
		byte[] padding = new byte[(index < 56) ? (56 - index) : (120 - index)];
		padding[0] = (byte) 0x80;
		Update(fin, padding);
		byte[] length = new byte[8];
		for (int i = 0; i < 8; i++)
		{
			length[i] = (byte) (bits >>> (8 * i));
		}
		Update(fin, length);

		byte[] digest = new byte[16];
		for (int i = 0; i < 16; i++)
		{
			digest[i] = (byte) (fin.state[i >> 2] >>> (8 * (i & 3)));
		}
		return digest;
	}

	private static void Update(MD5Context ctx, byte[] input)
	{
		for (byte b : input)
		{
			int index = (int) (ctx.count & 0x3f);
			ctx.buffer[index] = b;
			ctx.count++;
			if (index == 63)
			{
				transform(ctx.state, ctx.buffer);
			}
		}
	}

	private static void transform(int[] state, byte[] block)
	{
		int[] x = new int[16];
		for (int i = 0; i < 16; i++)
		{
			x[i] = (block[i * 4] & 0xff) | ((block[i * 4 + 1] & 0xff) << 8) | ((block[i * 4 + 2] & 0xff) << 16)
					| ((block[i * 4 + 3] & 0xff) << 24);
		}

		int a = state[0], b = state[1], c = state[2], d = state[3];
		for (int i = 0; i < 64; i++)
		{
			int f, g;
			if (i < 16)
			{
				f = (b & c) | (~b & d);
				g = i;
			}
			else if (i < 32)
			{
				f = (b & d) | (c & ~d);
				g = (5 * i + 1) & 15;
			}
			else if (i < 48)
			{
				f = b ^ c ^ d;
				g = (3 * i + 5) & 15;
			}
			else
			{
				f = c ^ (b | ~d);
				g = (7 * i) & 15;
			}
			int t = d;
			d = c;
			c = b;
			b = b + Integer.rotateLeft(a + f + T[i] + x[g], SHIFTS[(i >> 4) * 4 + (i & 3)]);
			a = t;
		}
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}
}
