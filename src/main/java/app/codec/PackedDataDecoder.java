/*
 * Decodes packed records, byte arrays whose characters are mostly hex digits read as nibbles, into
 * text fields. Character 0's nibble carries a 3-bit format type in its top bits, which
 * getFormatType reads. The pair and blob layouts also use its low bit as a length bit. Each parse
 * method reads field lengths from the leading characters, then walks the rest chunk by chunk
 * through decodeChunk, advancing a position by the input characters each chunk consumed.
 * decodeChunk reads a chunk header and hands each part to a raw-copy, hex-byte, 5-bit letter or
 * 6-bit character decoder; these share unpackNibbles and extractBits for bit access.
 */
package app.codec;

import voice.StringEncoder;

import app.BlobRecord;
import app.CharCodec;
import app.DefaultStringEncoder;
import app.KeyValuePair;
import app.NamedPair;
import app.QuadRecord;
import app.TripleRecord;

public class PackedDataDecoder {
	public static final int MODE_PLAIN = 0;

	public static final int MODE_PAIR = 1;

	public static final int MODE_QUAD = 2;

	public static final int MODE_TRIPLE = 3;

	public static final int MODE_SHORT = 4;

	/**
	 * Starts as a DefaultStringEncoder; being static, a replacement set through setEncoder applies
	 * to every later decodeString call from any caller.
	 */
	private static StringEncoder encoder = new DefaultStringEncoder();

	/** Reads the bits [bitStart, bitEnd) of data, counted from inputStart; the range spans at most two bytes. */
	public static byte extractBits(byte[] data, int inputStart, int bitStart, int bitEnd) {
		byte r = 0x00;
		int start = bitStart / 8;
		int end = bitEnd / 8;
		// When bitEnd falls exactly on a byte boundary, end names the following byte; maskBits
		// then takes zero bits from it, but that byte must still exist in data.
		if (start == end) {
			return maskBits(data[inputStart + start], bitStart % 8, bitEnd % 8);
		}
		// Across two bytes, the tail of the first is shifted left by the number of bits taken from
		// the second. Example: bits [5, 10) take the low 3 bits of byte 0 and the top 2 bits of
		// byte 1, giving b0 << 2 | b1, a 5-bit value.
		int shift0 = bitStart % 8;
		int shift1 = bitEnd % 8;

		byte b0 = maskBits(data[inputStart + start], shift0, 8);
		byte b1 = maskBits(data[inputStart + end], 0, shift1);
		r = (byte) (b0 << shift1 | b1);

		return r;
	}

	/**
	 * Callers pass the count decodeChunk returned, so the unused tail of their oversized scratch
	 * arrays never reaches the encoder.
	 */
	public static String decodeString(byte[] input, int start, int length) {
		return encoder.bytes2String(input, start, length);
	}

	/**
	 * Skips input[0] and pairs the following characters into bytes, high nibble first, dropping an
	 * odd trailing character. Example: a 6-byte input gives (6 - 1) / 2 = 2 bytes built from
	 * characters 1 to 4.
	 */
	public static byte[] unpackHex(int mode, byte[] input) {
		byte[] output = new byte[input.length];
		byte[] data = new byte[(input.length - 1) / 2];
		for (int i = 0; i < (input.length - 1) / 2; i++) {
			data[i] = (byte) (CharCodec.toNibble(input[1 + i * 2]) << 4 | CharCodec.toNibble(input[1 + i * 2 + 1]));
		}
		return data;
	}

	/**
	 * Decodes one chunk at inputOffset and returns the output bytes written; unpackedLength[0]
	 * receives the input characters consumed, header included, so callers can step to the next
	 * chunk. length caps single-part types and the combined output of mixed types; a negative
	 * length reads to the end of the input.
	 */
	public static int decodeChunk(byte[] inputData, int inputOffset, int inputLength, int[] unpackedLength, byte[] output,
			int outputOffset, int length) {
		int readLength = length;
		int processedBytes = 0;
		byte[] _chunkType = new byte[1];
		int[] _dataLength = new int[1];
		// Stays the caller's length unless the header is type 1, 2 or 4, which overwrites it with
		// the header's first-part length.
		_dataLength[0] = length;

		int[] _unpackedDataLength = new int[1];

		// Reset so the header is read at inputOffset itself; afterwards it holds the header size,
		// 1 or 2, and each decoded part adds its consumed characters, which places every later
		// read.
		unpackedLength[0] = 0;

		// the header bytes are not counted in the returned length
		readChunkHeader(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
				unpackedLength, _chunkType, _dataLength);

		// Type 1 is lowercase letters of the header length, then raw bytes up to what remains of
		// the cap. Example: length 10 with a header length of 4 leaves readLength 6, so 6 raw
		// bytes follow the 4 letters in output.
		if ((_chunkType[0] == 0x01)) {
			int tmp = decodeBase32Lower(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
			readLength = readLength - tmp;
			tmp = copyRaw(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0], _unpackedDataLength,
					output, outputOffset + processedBytes, length < 0 ? length : readLength);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x02)) {
			int tmp = decodeBase64Like(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
			readLength = readLength - tmp;
			tmp = copyRaw(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0], _unpackedDataLength,
					output, outputOffset + processedBytes, length < 0 ? length : readLength);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x04)) {
			int tmp = copyRaw(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
			readLength = readLength - tmp;
			tmp = decodeBase64Like(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset + processedBytes, length < 0 ? length : readLength);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x00)) {
			int tmp = copyRaw(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x03)) {
			int tmp = decodeRaw(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0], _unpackedDataLength,
					output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x05)) {
			int tmp = decodeBase32Lower(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x06)) {
			int tmp = decodeBase64Like(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		} else if ((_chunkType[0] == 0x07)) {
			int tmp = decodeBase32Upper(inputData, inputOffset + unpackedLength[0], inputLength - unpackedLength[0],
					_unpackedDataLength, output, outputOffset, _dataLength[0]);
			processedBytes = processedBytes + tmp;
			unpackedLength[0] = unpackedLength[0] + _unpackedDataLength[0];
		}

		// Any other type writes nothing: the result is 0 and unpackedLength[0] covers only the
		// one-character header.
		return processedBytes;
	}

	public static int getFormatType(byte[] buffer) {
		// Shifting the nibble right by one keeps its top 3 bits, so the result is 0 to 7.
		return CharCodec.toNibble(buffer[0]) >> 1;
	}

	public static TripleRecord parseTriple(int mode, byte[] buffer) {
		// Characters 1 and 2 give the first two field lengths as nibble + 1, so 1 to 16; the
		// chunks start at index 3 and the third field takes everything after the second.
		int firstItemLenthc = CharCodec.toNibble(buffer[1]) + 1;
		int secondItemLenthc = CharCodec.toNibble(buffer[2]) + 1;

		// Sizing each scratch array to the input suffices because every decoder writes at most one
		// output byte per input character.
		byte[] firstBytes = new byte[buffer.length];
		byte[] secondBytes = new byte[buffer.length];
		byte[] thirdBytes = new byte[buffer.length];

		int[] processedLength = new int[1];

		int[] bufPos = new int[1];

		bufPos[0] = 3;

		int firstLength = decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, firstBytes, 0, firstItemLenthc);
		TripleRecord result = new TripleRecord();
		result.first = decodeString(firstBytes, 0, firstLength);

		// processedLength counts the characters of the chunk just decoded, header included, so
		// adding it lands on the next chunk's header.
		bufPos[0] += processedLength[0];
		result.second = decodeString(secondBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, secondBytes, 0,
				secondItemLenthc));

		bufPos[0] += processedLength[0];
		result.third = decodeString(thirdBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, thirdBytes, 0, -1));

		bufPos[0] += processedLength[0];

		return result;
	}

	public static QuadRecord parseQuad(int mode, byte[] buffer) {
		// Same walk as parseTriple, with three length characters at indexes 1 to 3, chunks from
		// index 4 and a fourth field running to the end.
		int firstItemLenthc = CharCodec.toNibble(buffer[1]) + 1;
		int secondItemLenthc = CharCodec.toNibble(buffer[2]) + 1;
		int thirdItemLenthc = CharCodec.toNibble(buffer[3]) + 1;

		byte[] firstBytes = new byte[buffer.length];
		byte[] secondBytes = new byte[buffer.length];
		byte[] thirdBytes = new byte[buffer.length];
		byte[] fourthBytes = new byte[buffer.length];

		int[] processedLength = new int[1];
		int[] bufPos = new int[1];
		bufPos[0] = 4;
		int firstLength = decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, firstBytes, 0, firstItemLenthc);
		QuadRecord result = new QuadRecord();
		result.first = decodeString(firstBytes, 0, firstLength);
		bufPos[0] = bufPos[0] + processedLength[0];
		result.second = decodeString(secondBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, secondBytes, 0,
				secondItemLenthc));
		bufPos[0] = bufPos[0] + processedLength[0];
		result.third = decodeString(thirdBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, thirdBytes, 0,
				thirdItemLenthc));
		bufPos[0] = bufPos[0] + processedLength[0];
		result.fourth = decodeString(fourthBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, fourthBytes, 0, -1));
		bufPos[0] = bufPos[0] + processedLength[0];
		return result;
	}

	public static NamedPair parseNamedPair(int mode, byte[] buffer) {
		// The name length is 5 bits, the low bit of character 0's nibble above character 1's
		// nibble, plus 1. Example: nibbles 0x3 and 0xA give (1 << 4 | 10) + 1 = 27.
		int firstItemLenthc = (CharCodec.toNibble(buffer[0]) & 0x01) << 4 | CharCodec.toNibble(buffer[1]);
		firstItemLenthc = firstItemLenthc + 1;
		int[] processedLength = new int[1];
		int[] bufPos = new int[1];
		bufPos[0] = 2;
		byte[] nameBytes = new byte[buffer.length];
		byte[] valueBytes = new byte[buffer.length];
		int firstLength = decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, nameBytes, 0, firstItemLenthc);
		NamedPair result = new NamedPair();
		result.name = decodeString(nameBytes, 0, firstLength);
		bufPos[0] = bufPos[0] + processedLength[0];
		result.value = decodeString(valueBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, valueBytes, 0, -1));
		return result;
	}

	public static KeyValuePair parseKeyValue(int mode, byte[] buffer) {
		// Same header and chunk walk as parseNamedPair, filling key and value.
		int firstItemLenthc = (CharCodec.toNibble(buffer[0]) & 0x01) << 4 | CharCodec.toNibble(buffer[1]);
		firstItemLenthc = firstItemLenthc + 1;
		int[] processedLength = new int[1];
		int[] bufPos = new int[1];
		bufPos[0] = 2;
		byte[] keyBytes = new byte[buffer.length];
		byte[] valueBytes = new byte[buffer.length];
		int firstLength = decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, keyBytes, 0, firstItemLenthc);
		KeyValuePair result = new KeyValuePair();
		result.key = decodeString(keyBytes, 0, firstLength);
		bufPos[0] = bufPos[0] + processedLength[0];
		result.value = decodeString(valueBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, valueBytes, 0, -1));
		return result;
	}

	public static String decodeText(int mode, byte[] buffer) {
		byte[] textBytes = new byte[buffer.length];
		int[] processedLength = new int[1];
		// Only character 0 precedes the single chunk, which decodes to the end of the input.
		return decodeString(textBytes, 0, decodeChunk(buffer, 1, buffer.length - 1, processedLength, textBytes, 0, -1));
	}

	public static BlobRecord parseBlob(int mode, byte[] buffer) {
		// Same 5-bit length as parseNamedPair, but it sizes the blob array exactly.
		int firstItemLenthc = (CharCodec.toNibble(buffer[0]) & 0x01) << 4 | CharCodec.toNibble(buffer[1]);
		firstItemLenthc = firstItemLenthc + 1;
		int[] processedLength = new int[1];
		int[] bufPos = new int[1];
		bufPos[0] = 2;

		BlobRecord result = new BlobRecord();
		byte[] blobData = result.data = new byte[firstItemLenthc];
		byte[] textBytes = new byte[buffer.length];
		byte[] chunk = new byte[buffer.length];
		int firstLength = decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, chunk, 0, firstItemLenthc);
		// A shorter decode leaves the array's remaining bytes zero, and Math.min cuts off a longer
		// one.
		System.arraycopy(chunk, 0, blobData, 0, Math.min(firstLength, blobData.length));
		bufPos[0] = bufPos[0] + processedLength[0];
		result.text = decodeString(textBytes, 0, decodeChunk(buffer, bufPos[0], buffer.length - bufPos[0], processedLength, textBytes, 0, -1));
		return result;
	}

	public static int decodeRaw(byte[] inputData, int inputOffset, int inputLength, int[] extraLength, byte[] output,
			int outputOffset, int totalLength) {
		// Bytes become bits for unpackNibbles, so n bytes read 2 * n characters; zero stays zero
		// and yields nothing, while a negative value reads the whole input.
		if (totalLength > 0) {
			totalLength = totalLength * 8;
		}
		return unpackNibbles(inputData, inputOffset, inputLength, extraLength, output, outputOffset, totalLength);
	}

	public static int decodeBase64Like(byte[] inputData, int inputOffset, int inputLength, int[] extraLength, byte[] output,
			int outputOffset, int totalLength) {
		// The extra byte lets extractBits touch the byte after a group that ends on a byte
		// boundary.
		byte[] buffer = new byte[inputLength / 2 + 1];
		// Unpacks only the characters the requested groups need, 6 bits per group, or everything
		// when totalLength is negative.
		unpackNibbles(inputData, inputOffset, inputLength, extraLength, buffer, 0, totalLength > 0 ? totalLength * 6 : totalLength);
		int processedBytes = 0;

		// a negative totalLength decodes until the input runs out
		while (true) {
			if (totalLength >= 0 && processedBytes >= totalLength) {
				break;
			}
			// Stops before a group that needs more bits than the input's 4 per character. Example:
			// 5 characters hold 20 bits, so 3 groups fit and the last 2 bits are ignored.
			if ((processedBytes + 1) * 6 > (inputLength * 4)) {
				break;
			}
			int charEndBit = (processedBytes + 1) * 6;
			byte charValue = extractBits(buffer, 0, processedBytes * 6, charEndBit);
			output[outputOffset + processedBytes] = CharCodec.sixBitToChar(charValue);
			// Consumption is counted in whole characters, rounding bits up: after 2 groups, (12 +
			// 3) / 4 = 3. If no group is read, the value unpackNibbles stored remains.
			extraLength[0] = (charEndBit + 3) / 4;

			processedBytes++;
		}

		return processedBytes;
	}

	/** Packs pairs of hex digits into bytes; a negative maxUnpackLength (in bits) takes the whole input. */
	public static int unpackNibbles(byte[] inputData, int inputOffset, int nibblesLength, int[] processedLength, byte[] output,
			int outputOffset, int maxUnpackLength) {
		int outputLength = 0;
		if (maxUnpackLength < 0) {
			outputLength = nibblesLength;
		} else {
			// Bits are rounded up to whole characters. Example: 10 bits need (10 + 3) / 4 = 3
			// characters.
			outputLength = (maxUnpackLength + 3) / 4;
		}

		outputLength = outputLength > nibblesLength ? nibblesLength : outputLength;

		int i = 0;
		for (i = 0; i < outputLength / 2; i++) {
			output[outputOffset + i] = (byte) (CharCodec.toNibble(inputData[inputOffset + 2 * i]) << 4 | CharCodec
					.toNibble(inputData[inputOffset + 2 * i + 1]));
		}
		processedLength[0] = 2 * i;
		// An odd count leaves one character, stored as the high nibble of a final byte with a zero
		// low nibble; with 3 characters this returns 2 bytes and records 3 characters consumed.
		if (outputLength % 2 > 0) {
			processedLength[0] = processedLength[0] + 1;
			output[outputOffset + i] = (byte) (CharCodec.toNibble(inputData[inputOffset + 2 * i]) << 4);
			i++;
		}

		return i;
	}

	public static int copyRaw(byte[] inputData, int inputOffset, int inputLength, int[] processedBytes, byte[] output,
			int outputOffset, int origDataLength) {
		// Copies one byte per input byte until the input ends or, when origDataLength is not
		// negative, that many bytes are written; processedBytes[0] and the return value get the
		// same count.
		int n = 0;
		while (true) {
			if (n >= inputLength) {
				break;
			}

			if ((origDataLength >= 0) && (n >= origDataLength))
				break;

			output[outputOffset + n] = inputData[inputOffset + n];
			n++;
		}
		processedBytes[0] = n;
		return n;
	}

	public static int decodeBase32Lower(byte[] inputData, int inputOffset, int inputLength, int[] processedBytes, byte[] output,
			int outputOffset, int origDataLength) {
		byte[] buffer = new byte[inputLength / 2 + 1];
		unpackNibbles(inputData, inputOffset, inputLength, processedBytes, buffer, 0,
				origDataLength > 0 ? origDataLength * 5 : origDataLength);
		int processedSymbols = 0;
		while (true) {
			if (origDataLength >= 0 && processedSymbols >= origDataLength) {
				break;
			}
			if ((processedSymbols + 1) * 5 > (inputLength * 4)) {
				break;
			}
			byte charCode = extractBits(buffer, 0, processedSymbols * 5, (processedSymbols + 1) * 5);
			output[outputOffset + processedSymbols] = (byte) ('a' + charCode);
			processedBytes[0] = ((processedSymbols + 1) * 5 + 3) / 4;
			processedSymbols++;
		}

		return processedSymbols;
	}

	/** Reads the chunk type and, for the mixed types 1, 2 and 4, the 5-bit length of their first part. */
	public static int readChunkHeader(byte[] inputData, int inputOffset, int inputLength, int[] processedBytes, byte[] chunkType,
			int[] unpackedDataLength) {
		int n = inputOffset + 0;
		// Shifting the nibble right by one keeps its top 3 bits as the type. Example: nibbles 0x3
		// and 0x4 give type 1 and length (1 << 4 | 4) + 1 = 21.
		chunkType[0] = (byte) (CharCodec.toNibble(inputData[n]) >> (8 - 7));
		// n turns into a count from inputOffset, so processedBytes[0] and the return value are
		// header sizes, not positions.
		n = 1;
		processedBytes[0] = n;
		if ((chunkType[0] == 0x01) || (chunkType[0] == 0x02) || (chunkType[0] == 0x04)) {
			unpackedDataLength[0] = ((CharCodec.toNibble(inputData[inputOffset]) & 0x01) << 4 | CharCodec.toNibble(inputData[inputOffset + 1]));
			unpackedDataLength[0] = unpackedDataLength[0] + 1;
			n++;
			processedBytes[0] = n;
		}
		return n;
	}

	public static int decodeBase32Upper(byte[] inputData, int inputOffset, int inputLength, int[] processedBytes, byte[] output,
			int outputOffset, int origDataLength) {
		byte[] buffer = new byte[inputLength / 2 + 1];
		unpackNibbles(inputData, inputOffset, inputLength, processedBytes, buffer, 0,
				origDataLength > 0 ? origDataLength * 5 : origDataLength);
		int processedSymbols = 0;

		while (true) {
			if (origDataLength >= 0 && processedSymbols >= origDataLength) {
				break;
			}
			if ((processedSymbols + 1) * 5 > (inputLength * 4)) {
				break;
			}
			byte charCode = extractBits(buffer, 0, processedSymbols * 5, (processedSymbols + 1) * 5);
			output[outputOffset + processedSymbols] = (byte) ('A' + charCode);

			processedBytes[0] = ((processedSymbols + 1) * 5 + 3) / 4;
			processedSymbols++;
		}
		return processedSymbols;

	}

	public static void setEncoder(StringEncoder encoder) {
		PackedDataDecoder.encoder = encoder;
	}

	/** Keeps the bits [startBit, endBit) of value, counted from the most significant bit, right-aligned. */
	public static byte maskBits(byte value, int startBit, int endBit) {
		// Shifts the wanted bits to the right end, then masks to endBit - startBit bits, which
		// also clears sign extension from negative bytes. Example: 0xB6 with [2, 5) shifts right
		// by 3 and masks with 0b111, giving 0b110 = 6.
		int r = (endBit < 8 ? value >> (8 - endBit) : value) & (0x00FF >> (8 - (endBit - startBit)));
		return (byte) r;
	}
}
