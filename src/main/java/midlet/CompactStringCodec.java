package midlet;

import org.microemu.Injected;

/**
 * Encodes '#'-separated strings into a compact byte form and decodes it back.
 * Digit chunks of at most nine characters are stored as binary numbers, zero
 * chunks as a count of zero digits and any other text as UTF-8 bytes. Each
 * chunk starts with a byte whose two high bits give its kind and whose low six
 * bits give its length; a header of kind <code>0xC0</code> stands for '#'.
 * 
 */
public final class CompactStringCodec {

	/**
	 * The buffer that holds the bytes for the output
	 */
	private byte[] outBuffer;

	/**
	 * The count of bytes in the {@link #outBuffer}
	 */
	private int bufferLength = 0;

	/**
	 * The number of zero digits not yet written to the output
	 */
	private int pendingLength = 0;

	/**
	 * The binary values of the collected digit chunks
	 */
	private byte[] segmentBytes;

	/**
	 * The count of used bytes in {@link #segmentBytes}
	 */
	private int segmentLength = 0;

	/**
	 * The digit count of the last collected chunk, written after the segment
	 */
	private int pendingRun = 0;

	/**
	 * The UTF-8 bytes of the collected non-numeric text
	 */
	private byte[] stringBytes;

	/**
	 * The count of used bytes in {@link #stringBytes}
	 */
	private int stringLength = 0;

	/**
	 * Default constructor.
	 */
	public CompactStringCodec() {
		this.outBuffer = new byte[128];
		this.segmentBytes = new byte[64];
		this.stringBytes = new byte[64];
	}

	/**
	 * Decodes the collected numeric segment; the last value is padded to the
	 * given width, earlier four-byte values to nine digits.
	 */
	private String decodeSegment(int padWith) {
		// The segment buffer is reset before decoding, so the next numeric segment starts empty.
		byte[] localSegBuff = new byte[segmentLength];
		System.arraycopy(segmentBytes, 0, localSegBuff, 0, segmentLength);

		segmentLength = 0;
		segmentBytes = new byte[64];

		StringBuffer sb = new StringBuffer();

		int nCount = 0;
		short shortVal;
		int intVal = 0;

		// Values are read four bytes at a time. A remainder of two bytes is a short and one byte a
		// byte, matching the 4-, 2- and 1-byte forms encode writes for chunks of 5-9, 3-4 and 1-2
		// digits.
		while (nCount < localSegBuff.length) {
			if ((localSegBuff.length - nCount) < 2) {
				sb.append(ChequeBookInfo.padLeft(new StringBuffer().append(
						"").append(localSegBuff[nCount]).toString(), padWith));

				nCount = nCount + 1;
			} else if ((localSegBuff.length - nCount) < 3) {
				byte[] subarray = new byte[2];
				System.arraycopy(localSegBuff, nCount, subarray, 0,
						subarray.length);
				nCount = nCount + subarray.length;

				shortVal = DateField.bytesToShort(subarray);

				sb.append(ChequeBookInfo.padLeft(new StringBuffer().append(
						"").append(shortVal).toString(), padWith));
			} else {
				byte[] l_b = new byte[4];

				System.arraycopy(localSegBuff, nCount, l_b, 0, l_b.length);

				nCount = nCount + l_b.length;

				intVal = ((((((l_b[3]) & 0xFF) << 24)
						| (((l_b[2]) & 0xFF) << 16))
						| (((l_b[1]) & 0xFF) << 8)) | (l_b[0]) & 0xFF);

				String s = new StringBuffer().append("").append(intVal)
						.toString();

				// Every chunk but the last has 9 digits, so only the last uses the stored digit
				// count. Padding restores leading zeros: "00012" is stored as 12 and padded back
				// to 5 digits.
				if (nCount < localSegBuff.length) {
					sb.append(ChequeBookInfo.padLeft(s, 9));
				} else {
					sb.append(ChequeBookInfo.padLeft(s, padWith));
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Enlarges {@link #outBuffer} by 64 bytes.
	 */
	private void growOutput() {
		byte[] temp = outBuffer;
		outBuffer = new byte[outBuffer.length + 64];
		System.arraycopy(temp, 0, outBuffer, 0, temp.length);
	}

	/**
	 * Decodes the specified bytes back into a string.
	 */
	public final String decode(byte[] fellBytes) {
		StringBuffer sb = new StringBuffer();

		if (!(fellBytes == null || fellBytes.length <= 0)) {
			int i = 0;
			while (i < fellBytes.length) {
				byte b = fellBytes[i++];

				// The two high bits pick the chunk kind and the low six its length, so one chunk
				// carries at most 63 bytes.
				byte packKindMask = (byte) (b & 0xC0);

				/*
				 * Valid codes can be gotten from masked values.
				 */
				int param = b & 0x3F;

				if (packKindMask == 0x00) {
					for (int j = 0; j < param; j++) {
						sb.append('0');
					}
				} else if (packKindMask == 0x40) {
					byte[] base64 = new byte[param];

					System.arraycopy(fellBytes, i, base64, 0, param);

					i = i + base64.length;

					appendSegmentBytes(base64);

					/*
					 * Sth more to go. Handles all character in sequence.
					 */
					if ((i < fellBytes.length)
							&& (((byte) (fellBytes[i] & 0xC0) == 0x40))) {
						continue;
					}

					// The byte after a numeric segment is the digit count of its last chunk; it is
					// consumed here as the pad width.
					i = i + 1;

					sb.append(decodeSegment(fellBytes[i - 1]));
				} else if (packKindMask == (byte) 0x80) {
					byte[] b1 = new byte[param];
					System.arraycopy(fellBytes, i, b1, 0, b1.length);

					i = i + param;

					appendStringBytes(b1);

					/*
					 * Sth more to go. Handles all character in sequence.
					 */
					if ((i < fellBytes.length)
							&& (((byte) (fellBytes[i] & 0xC0) == -128)
									/* 0x80 */)) {
						continue;
					}

					sb.append(takeString());
				} else {
					sb.append("#");
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Encodes the specified String to an array of byte values. Each
	 * '#'-separated field is cut into chunks of at most <code>9</code>
	 * characters; numeric chunks are stored as binary values, zero chunks as
	 * runs of zero digits and the rest as UTF-8 text.
	 * 
	 * @param localStr
	 * @return the encoded bytes
	 * @throws java.io.UnsupportedEncodingException
	 */
	public final byte[] encode(String localStr)
			throws java.io.UnsupportedEncodingException {
		int i;

		bufferLength = 0;

		String[] arr = ChequeBookInfo.splitText(localStr, "#");

		for (i = 0; i < arr.length; i++) {
			String s = arr[i];

			if (i > 0) {
				if (bufferLength == outBuffer.length) {
					growOutput();
				}

				// Every field after the first starts with the 0xC0 separator, so an empty field
				// still leaves its separator.
				outBuffer[bufferLength++] = (byte) (0xC0);
			}

			while (s.length() > 0) {
				String orig;

				// 9 digits is the longest chunk whose value always fits an int (999999999). 3-4
				// digits fit a short and 1-2 a byte.
				if (s.length() > 9) {
					orig = s.substring(0, 9);
					s = s.substring(9);
				} else {
					orig = s;
					s = "";
				}

				try {
					boolean isZero = false;

					// A chunk with a leading sign is kept as text, since the binary forms cannot
					// restore the sign.
					char first = orig.charAt(0);
					if (first == '+' || first == '-') {
						throw new NumberFormatException(orig);
					}

					if (orig.length() > 4) {
						int intVal = Integer.parseInt(orig);

						isZero = (intVal == 0);

						if (!isZero) {
							byte[] b = new byte[4];

							b[3] = (byte) (intVal >> 24);
							b[2] = (byte) (intVal >> 16);
							b[1] = (byte) (intVal >> 8);
							b[0] = (byte) (intVal);

							appendSegmentBytes(b);
							pendingRun = orig.length();
						}
					} else if (orig.length() > 2) {
						short shortVal = Short.parseShort(orig);

						isZero = (shortVal == 0);

						if (!isZero) {
							byte[] b = DateField.shortToBytes(shortVal);

							appendSegmentBytes(b);
							pendingRun = orig.length();
						}
					} else {
						byte byteVal = Byte.parseByte(orig);

						isZero = (byteVal == 0);

						if (!isZero) {
							byte[] b = new byte[] { byteVal };

							appendSegmentBytes(b);
							pendingRun = orig.length();
						}
					}

					// Order matters. A zero chunk first writes the collected numbers. A non-zero
					// chunk first writes the pending zeros while its own bytes stay collected.
					if (isZero) {
						pendingLength += orig.length();
						flushSegment();
						flushStrings();
					} else {
						flushRun();
						flushStrings();
					}
				} catch (NumberFormatException e) {
					Injected.handleCatchThrowable(e);

					// The run and the segment are written before the text, so the output keeps the
					// input order.
					appendUtf8(orig);

					flushRun();
					flushSegment();
				}
			}

			/*
			 * Flushes the last neglected bytes.
			 */
			flushRun();
			flushSegment();
			flushStrings();
		}

		byte[] outb = new byte[bufferLength];
		System.arraycopy(outBuffer, 0, outb, 0, bufferLength);

		return outb;
	}

	/**
	 * Writes the pending zero count as one or more run bytes.
	 */
	private void flushRun() {
		// Runs longer than 63 are split: 100 zeros become runs of 63 and 37.
		while (pendingLength > 0) {
			if (pendingLength < 0x40) {
				if (bufferLength == outBuffer.length) {
					growOutput();
				}

				outBuffer[bufferLength++] = (byte) pendingLength;

				pendingLength = 0;
			} else {
				if (bufferLength == outBuffer.length) {
					growOutput();
				}

				outBuffer[bufferLength++] = (byte) 0x3F; /* 0x3F */

				pendingLength = pendingLength - 0x3F; /* 0x3F */
			}
		}
	}

	/**
	 * Writes <code>count</code> bytes as chunks of at most 63 bytes, each led
	 * by a header that combines its length with <code>typeByte</code>.
	 */
	private void writeChunk(byte[] localByteArr, int count, byte typeByte) {
		while (count > 0) {
			// The buffer grows until the data plus one header per 63 bytes fits. For example, 70
			// bytes become a header with 63 bytes, then a header with 7.
			if ((((count / 63) + 1) + bufferLength + count) >= outBuffer.length) {
				/*
				 * Enlarging the output buffer size, since the previous size is
				 * not capable of holding.
				 */
				growOutput();
			} else {
				int i = 0;

				while (i < count) {
					if ((count - i) < 64) {
						byte b = (byte) ((count - i) | typeByte);

						outBuffer[bufferLength++] = b;

						System.arraycopy(localByteArr, i, outBuffer,
								bufferLength, count - i);

						bufferLength = bufferLength + (count - i);

						i = i + (count - i);
					} else {
						byte b = (byte) (0x3F | typeByte);

						outBuffer[bufferLength++] = b;

						System.arraycopy(localByteArr, i, outBuffer,
								bufferLength, 0x3F);

						bufferLength = bufferLength + 0x3F;

						i = i + 0x3F;
					}
				}

				break;
			}
		}
	}

	/**
	 * Writes the collected numeric segment into {@link #outBuffer}, followed
	 * by the digit count of its last chunk, and resets it.
	 */
	private void flushSegment() {
		if (segmentLength > 0) {
			writeChunk(segmentBytes, segmentLength, (byte) 0x40 /* 0x40 */);
			if (bufferLength == outBuffer.length) {
				growOutput();
			}
			// The digit count is at most 9, so its high bits are 00 and decode never takes it for
			// another numeric chunk.
			outBuffer[bufferLength++] = (byte) pendingRun;
			segmentLength = 0;
			segmentBytes = new byte[64];
			pendingRun = 0;
		}
	}

	/**
	 * Appends the UTF-8 bytes of the specified string to
	 * {@link #stringBytes}.
	 * 
	 * @param localStr
	 * @throws java.io.UnsupportedEncodingException
	 */
	private void appendUtf8(String localStr)
			throws java.io.UnsupportedEncodingException {
		byte[] b;
		while (true) {
			// The buffer grows by 32 bytes until the text fits; an empty string adds nothing.
			b = localStr.getBytes("UTF-8");

			if (b.length <= 0) {
				return;
			}

			if ((stringLength + b.length) < stringBytes.length) {
				break;
			}

			byte[] temp = stringBytes;

			stringBytes = new byte[stringBytes.length + 0x20 /* 0x20 */];

			System.arraycopy(temp, 0, stringBytes, 0, temp.length);
		}

		System.arraycopy(b, 0, stringBytes, stringLength, b.length);

		stringLength = stringLength + b.length;
	}

	/**
	 * Appends the specified bytes to {@link #segmentBytes}.
	 * 
	 * @param localByteArr
	 */
	private void appendSegmentBytes(byte[] localByteArr) {
		while ((segmentLength + localByteArr.length) >= segmentBytes.length) {
			byte[] temp = segmentBytes;

			segmentBytes = new byte[segmentBytes.length + 0x20 /* 0x20 */];

			System.arraycopy(temp, 0, segmentBytes, 0, temp.length);
		}

		System.arraycopy(localByteArr, 0, segmentBytes, segmentLength,
				localByteArr.length);

		segmentLength = segmentLength + localByteArr.length;
	}

	/**
	 * Writes the collected text bytes into {@link #outBuffer} and resets them.
	 */
	private void flushStrings() {
		if (stringLength > 0) {
			writeChunk(stringBytes, stringLength, (byte) 0x80 /* 0x80 */);
			stringLength = 0;
			stringBytes = new byte[64];
		}
	}

	/**
	 * Appends the specified bytes to {@link #stringBytes}.
	 * 
	 * @param localByteArr
	 */
	private void appendStringBytes(byte[] localByteArr) {
		while ((stringLength + localByteArr.length) >= stringBytes.length) {
			byte[] temp = stringBytes;

			stringBytes = new byte[stringBytes.length + 0x20 /* 0x20 */];

			System.arraycopy(temp, 0, stringBytes, 0, temp.length);
		}

		System.arraycopy(localByteArr, 0, stringBytes, stringLength,
				localByteArr.length);

		stringLength = stringLength + localByteArr.length;
	}

	/**
	 * Returns the collected text bytes as a UTF-8 string and resets them.
	 * 
	 * @return the decoded text, or an empty string if UTF-8 is unsupported
	 */
	private String takeString() {
		byte[] buffer;
		buffer = new byte[stringLength];
		System.arraycopy(stringBytes, 0, buffer, 0, stringLength);
		stringLength = 0;
		stringBytes = new byte[64];

		String s = "";

		try {
			// If UTF-8 is unsupported, the collected text is dropped and "" is returned.
			s = new String(buffer, "UTF-8");
		} catch (java.io.UnsupportedEncodingException uee) {
			Injected.handleCatchThrowable(uee);
		}

		return s;
	}
}
