/*
 * Converts between byte arrays and Java primitives, ASCII strings, hex text and UUIDs through
 * stateless static methods. The only shared state is the read-only hexDigits table. Multi-byte
 * readers and writers come in big-endian and little-endian forms; big endian puts the most
 * significant byte at index 0, and the shorter integer writers keep only the value's low bytes.
 * UUIDs are handled as their two 64-bit halves: partial encoders write selected bytes of one half,
 * and the matching readUuidLow/High methods rebuild a UUID whose other half is zero. Most readers
 * index the array directly, so a short array throws ArrayIndexOutOfBoundsException; readUuid and
 * bytesToAsciiRange return null instead.
 */
package com.selvobex.skg.exdevice.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ByteUtil {

	/**
	 * Uppercase nibble table used only by toHexChars; index n gives the character for the 4-bit
	 * value n.
	 */
	protected static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

	/**
	 * Byte 0 is the low byte, so {0x34, 0x12} gives 0x1234. Values with the top bit set come back
	 * negative because of the short cast.
	 */
	public static short readShortLE(byte[] bytes) {
		return (short) ((((long) bytes[1] << 8) & 0x0000FF00) | (bytes[0] & 0x000000FF));
    }

	/**
	 * Signed counterpart of readUnsignedShortBE: {0xFF, 0xFE} gives -2 here but 65534 there.
	 */
	public static short readShortBE(byte[] bytes) {
		return (short) ((((long) bytes[0] << 8) & 0x0000FF00) | (bytes[1] & 0x000000FF));
    }
	/**
	 * Caution : a UUID is big endian architecture
	 */
	public static UUID readUuid(byte[] uuidAsBytes) {
		// Bytes past index 15 are ignored; only arrays shorter than 16 (or null) are rejected.
		if(uuidAsBytes == null || uuidAsBytes.length < 16)
			return null;
		byte[] mostBytes = ByteUtil.copyRange(uuidAsBytes, 0, 8);
		byte[] leastBytes = ByteUtil.copyRange(uuidAsBytes, 8, 8);
		// Bytes 0-7 become the most significant half and bytes 8-15 the least, both big endian,
		// which reverses uuidToBytes.
		return new UUID(ByteUtil.readLongBE(mostBytes), ByteUtil.readLongBE(leastBytes));
	}

	/**
	 * Null arguments are skipped, so concatBytes(a, null, b) equals concatBytes(a, b); with no
	 * arguments the result is an empty array. The first pass only sizes the result so the second
	 * can fill it without resizing.
	 */
	public static byte[] concatBytes(byte[]... bytes) {
		int i = 0;
		for (byte[] bs : bytes) {
			if(bs == null)
				continue;
			i += bs.length;
		}

		byte[] concat = new byte[i];
		i = 0;
		for (byte[] bs : bytes) {
			if(bs == null)
				continue;
			for (byte b : bs) {
				concat[i++] = b;
			}
		}

		return concat;
	}

	/**
	 * Orders by length first: any longer array compares as +1 whatever its content. Equal-length
	 * arrays compare byte by byte as unsigned values, so 0xFF ranks above 0x01. A null argument
	 * throws NullPointerException.
	 */
	public static int compareBytes(byte[] source, byte[] bytesToFind) {
		if(source.length > bytesToFind.length)
			return +1;
		else if(source.length < bytesToFind.length){
			return -1;
		}
		for (int index = 0; index < source.length; index++) {
			// Masking with 0xFF makes bytes unsigned; without it (byte) 0x80 would read as -128
			// and sort below 0x01.
			int left = source[index] & 0xFF;
			int right = bytesToFind[index] & 0xFF;
			int result = left - right;
			if(result > 0){
				return +1;
			}
			if(result < 0){
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Returns false at the first differing byte within the shared prefix, then returns true only
	 * if the lengths also match; {1,2} versus {1,2,3} passes the loop but fails the length test.
	 */
	public static boolean arraysEqual(byte[] arr1, byte[] arr2) {
	    boolean diff  = false;

	    for(int i=0; i<(arr1.length<arr2.length ? arr1.length : arr2.length); i++)
	        if (arr1[i] != arr2[i]) {
	            return false;
	        }

	    if (arr1.length == arr2.length)
	        diff = true;
	    return diff;
	}

	/**
	 * Equal only when both length and every byte match, the same outcome as arraysEqual.
	 */
	public static boolean bytesEqual(byte[] valueA, byte[] valueB) {
		return compareBytes(valueA, valueB) == 0;
	}

	/**
	 * Index 0 holds the least significant bit, so 0x05 gives {1,0,1,0,0,0,0,0}. The arithmetic
	 * shift does not matter because only the lowest bit is kept.
	 */
	public static byte[] toBits(byte b) {
		byte bitchain[] = new byte[8];
		for (int i = 0; i < bitchain.length; i++) {
			bitchain[i] = (byte) ((b >> i) & 1);
		}
		return bitchain;
	}

	/**
	 * Copies from index 0 up to position(), i.e. what was written with put before any flip. It
	 * reads the buffer's backing array, so a buffer without one makes array() throw.
	 */
	public static byte[] bufferToBytes(ByteBuffer byteBuffer) {
		if(byteBuffer == null)
			return null;
		byte[] resultBytes = new byte[byteBuffer.position()];
		for (int i = 0; i < byteBuffer.position(); i++) {
			resultBytes[i] = byteBuffer.array()[i];
		}
		return resultBytes;
	}

	/**
	 * XOR of every byte; an empty array gives 0.
	 */
	public static byte xorChecksum(byte[] data) {
		return xorRange(data, 0, data.length);
	}

	/**
	 * Example: {0x01, 0x02, 0x03} with offset 0 and length 3 gives 0x00, because 0x01 ^ 0x02 =
	 * 0x03 and 0x03 ^ 0x03 = 0.
	 */
	public static byte xorRange(byte[] data, int offset, int length) {
		byte checkSum = 0;
		for(int i = offset; i < (length + offset); i++){
			checkSum ^= data[i];
		}
		return checkSum;
	}

	/**
	 * Reads two characters per byte, so "0AFF" gives {0x0A, (byte) 0xFF}. With an odd length the
	 * last character is dropped, and a non-hex pair makes parseInt throw NumberFormatException.
	 */
	public static byte[] hexToBytes(String hex){
		byte[] outputBytes = new byte[hex.length() / 2];
		for(int i = 0; i < (hex.length() / 2); i++){
			int currentIndexInTarget = i * 2;
			String Byte = hex.substring(currentIndexInTarget, currentIndexInTarget + 2);
			// parseInt yields 0-255 and the cast wraps values above 127 to negative bytes; 255
			// becomes -1.
			outputBytes[i] = (byte)Integer.parseInt(Byte, 16);
		}
		return outputBytes;
	}

	/**
	 * Returns the tail starting at the given index: a 10-byte frame from index 7 yields 3 bytes.
	 */
	public static byte[] copyFrom(byte[] frame, int checkSumIndex) {
		return copyRange(frame, checkSumIndex, frame.length - checkSumIndex);
	}

	/**
	 * Always allocates a new array. Reading past the source's end throws
	 * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
	 */
	public static byte[] copyRange(byte[] original, int offset, int length) {
		byte[] range = new byte[length];
		for(int i = 0; i < length; i++) {
			range[i] = original[offset + i];
		}
		return range;
	}
	
	/**
	 * Treats null as empty and pads with spaces up to n; a string already n or longer is returned
	 * unchanged, not truncated.
	 */
	public static String padRight(String s, int n) {
	     
		if(s == null)
			s = "";
		if(s.length() < n){
			StringBuilder sb = new StringBuilder();
			sb.append(s);
			while (sb.length() < n) {
				sb.append(" ");
			}
			return sb.toString();
		}else{
			return s;
		}
		
	}
	
	/**
	 * @param in bytes
	 * @return a string contanining hexadecimal values separated by a space
	 */
	public static String toHexString(byte[] in){
		return toHexStringSep(in, " ");
	}
	
	/**
	 * @return a byte array with the given string in US-ASCII.
	 * Returns null if the param is null.
	 */
	public static byte[] toAsciiBytes(String string){
		if(string == null){
			return null;
		}
		return string.getBytes(StandardCharsets.US_ASCII);
	}
	
	/**
	 * Uses lowercase digits and writes the separator after every byte, including the last, so
	 * {0x0A, 0xFF} with " " gives "0a ff ". A null separator means none.
	 */
	public static String toHexStringSep(byte[] in, String hexStringSep){
		if(in == null)
			return null;
		if(hexStringSep == null)
			hexStringSep = "";
		final StringBuilder stringBuilderByte = new StringBuilder();
		for(byte b : in){
			// Masking avoids the sign-extended form, which would turn -1 into "ffffffff". The
			// result has one or two digits, and the else branch pads single digits with a zero.
			String hex = Integer.toHexString(b & 0xFF);
			if(hex.length() > 1){
	    		stringBuilderByte.append(hex).append(hexStringSep);
	    	}else{
	    		stringBuilderByte.append("0").append(hex).append(hexStringSep);
	    	}
		}
		return stringBuilderByte.toString();
	}

	/**
	 * Decodes the same layout as readUuid, since readLong64 is also big endian, but without the
	 * null and length check; arrays shorter than 16 throw instead of returning null.
	 */
	public static UUID readUuidUnchecked(byte[] uuidAsBytes) {
		byte[] mostBytes = ByteUtil.copyRange(uuidAsBytes, 0, 8);
		byte[] leastBytes = ByteUtil.copyRange(uuidAsBytes, 8, 8);
		return new UUID(ByteUtil.readLong64(mostBytes), ByteUtil.readLong64(leastBytes));
	}

	/**
	 * Beware ! you must encode the most bits part in big endian architecture
	 */
	public static byte[] uuidToBytes(UUID uuid) {
		// longToBytes8 writes big endian, so the 16 bytes match uuidToBytesAlt and are the inverse
		// of readUuid.
		long leastBits = uuid.getLeastSignificantBits(); // in big endian architecture
		long mostBits = uuid.getMostSignificantBits(); // most significant bits are read in big endian architecture
		byte[] leastBitBytes = ByteUtil.longToBytes8(leastBits);
		byte[] mostBitsBytes = ByteUtil.longToBytes8(mostBits);
		return ByteUtil.concatBytes(mostBitsBytes, leastBitBytes);
	}

	/**
	 * Unsigned 24-bit big-endian read giving 0 to 16777215: {0x01, 0x02, 0x03} gives 0x010203.
	 */
	public static int readInt24(byte[] bytes) {
		int i = 0;
		
		i |= (bytes[1] << 8) & 0x0000FF00;
		i |= (bytes[0] << 16) & 0x00FF0000;
		i |= (bytes[2]) & 0x000000FF;

		return i;
	}

	/**
	 * Keeps the low 32 bits of the least significant half, big endian; readUuidLow32 restores
	 * them.
	 */
	public static byte[] leastBitsToBytes4(UUID uuid) {
		long leastBits = uuid.getLeastSignificantBits();
		byte[] result = new byte[4];
    	result[3] = (byte) (leastBits & 0x00000000000000FF);
    	result[2] = (byte) ((leastBits >> 8) & 0x00000000000000FF); 
    	result[1] = (byte) ((leastBits >> 16) & 0x00000000000000FF);
    	result[0] = (byte) ((leastBits >> 24) & 0x00000000000000FF); 
		return result;
	}

	/**
	 * Same 24-bit big-endian read as readInt24, returned as a long.
	 */
	public static long readLong24(byte[] bytes) {
		long l = 0L;

		l |= (bytes[2]) & 0x00000000000000FFL;
		l |= ((long)bytes[1] << 8) & 0x000000000000FF00L;
		l |= ((long)bytes[0] << 16) & 0x0000000000FF0000L;

		return l;
	}

	/**
	 * Low 40 bits of the least significant half in five big-endian bytes; the inverse is
	 * readUuidLow40.
	 */
	public static byte[] leastBitsToBytes5(UUID uuid) {
		long leastBits = uuid.getLeastSignificantBits();
		byte[] result = new byte[5];
    	result[4] = (byte) (leastBits & 0x00000000000000FF);
    	result[3] = (byte) ((leastBits >> 8) & 0x00000000000000FF);
    	result[2] = (byte) ((leastBits >> 16) & 0x00000000000000FF);
    	result[1] = (byte) ((leastBits >> 24) & 0x00000000000000FF);
    	result[0] = (byte) ((leastBits >> 32) & 0x00000000000000FF);
    	
		return result;
	}

	/**
	 * Same result as readIntBE; byte 0 supplies the sign, so {0xFF,0xFF,0xFF,0xFF} gives -1.
	 */
	public static int readInt32BE(byte[] bytes) {
		int i = 0;
		i |= (bytes[0] << 24) & 0xFF000000;
		i |= (bytes[1] << 16) & 0x00FF0000;
		i |= (bytes[2] << 8) & 0x0000FF00;
		i |= bytes[3] & 0x000000FF;
		return i;
	}

	/**
	 * Takes bits 63-24 of the most significant half, so index 0 is bits 63-56; readUuidHigh40 puts
	 * them back.
	 */
	public static byte[] mostBitsToBytes5(UUID uuid) {
		long mostBits = uuid.getMostSignificantBits();
		byte[] result = new byte[5];
    	result[4] = (byte) ((mostBits >> 24) & 0x00000000000000FF);
    	result[3] = (byte) ((mostBits >> 32) & 0x00000000000000FF);
    	result[2] = (byte) ((mostBits >> 40) & 0x00000000000000FF);
    	result[1] = (byte) ((mostBits >> 48) & 0x00000000000000FF);
    	result[0] = (byte) ((mostBits >> 56) & 0x00000000000000FF);
		return result;
	}

	/**
	 * Unsigned form of readInt32BE: {0xFF,0xFF,0xFF,0xFF} gives 4294967295 rather than -1.
	 */
	public static long readUnsignedInt32BE(byte[] bytes) {
		long l = 0L;
		l |= bytes[3] & 0x00000000000000FFL;
		l |= ((long)bytes[2] << 8) & 0x000000000000FF00L;
		l |= ((long)bytes[1] << 16) & 0x0000000000FF0000L;
		l |= ((long)bytes[0] << 24) & 0x00000000FF000000L;
		return l;
	}

	/**
	 * Low 48 bits of the least significant half, big endian; readUuidLow48 is the inverse.
	 */
	public static byte[] leastBitsToBytes6(UUID uuid) {
		long leastBits = uuid.getLeastSignificantBits();
		byte[] result = new byte[6];
    	result[5] = (byte) (leastBits & 0x00000000000000FF);
    	result[4] = (byte) ((leastBits >> 8) & 0x00000000000000FF);
    	result[3] = (byte) ((leastBits >> 16) & 0x00000000000000FF);
    	result[2] = (byte) ((leastBits >> 24) & 0x00000000000000FF);
    	result[1] = (byte) ((leastBits >> 32) & 0x00000000000000FF);
    	result[0] = (byte) ((leastBits >> 40) & 0x00000000000000FF);
		return result;
	}

	/**
	 * Places four big-endian bytes in bits 31-0 of the least significant half; the most
	 * significant half is 0.
	 */
	public static UUID readUuidLow32(byte[] leastBitsBytes) {
		long leastBits = leastBitsBytes[3] & 0x00000000000000FFL
						|	((long)leastBitsBytes[2] << 8) & 0x000000000000FF00L
						|	((long)leastBitsBytes[1] << 16) & 0x0000000000FF0000L
						|	((long)leastBitsBytes[0] << 24) & 0x00000000FF000000L;
		return new UUID(0L, leastBits);
	}

	/**
	 * Takes bits 63-16 of the most significant half; readUuidHigh48 reverses it.
	 */
	public static byte[] mostBitsToBytes6(UUID uuid) {
		long mostBits = uuid.getMostSignificantBits();
		byte[] result = new byte[6];
    	result[5] = (byte) ((mostBits >> 16) & 0x00000000000000FF);
    	result[4] = (byte) ((mostBits >> 24) & 0x00000000000000FF);
    	result[3] = (byte) ((mostBits >> 32) & 0x00000000000000FF);
    	result[2] = (byte) ((mostBits >> 40) & 0x00000000000000FF);
    	result[1] = (byte) ((mostBits >> 48) & 0x00000000000000FF);
    	result[0] = (byte) ((mostBits >> 56) & 0x00000000000000FF);
		return result;
	}

	/**
	 * Places four big-endian bytes in bits 63-32 of the most significant half; both lower halves
	 * are left zero.
	 */
	public static UUID readUuidHigh32(byte[] mostBitsBytes) {
		long mostBits = (long)mostBitsBytes[3] << 32 & 0x000000FF00000000L
						| (long)mostBitsBytes[2] << 40 & 0x0000FF0000000000L
						| (long)mostBitsBytes[1] << 48 & 0x00FF000000000000L
						| (long)mostBitsBytes[0] << 56 & 0xFF00000000000000L;
		return new UUID(mostBits, 0L);
	}

	/**
	 * Full least significant half as 8 big-endian bytes.
	 */
	public static byte[] leastBitsToBytes(UUID uuid) {
		return longToBytes8(uuid.getLeastSignificantBits());
	}

	/**
	 * Reverses leastBitsToBytes5. The int shifts for bytes 1-3 are safe here because each long
	 * mask keeps only its own byte.
	 */
	public static UUID readUuidLow40(byte[] leastBitsBytes) {
		long leastBits = leastBitsBytes[4] & 0x00000000000000FFL
						|	(leastBitsBytes[3] << 8) & 0x000000000000FF00L
						|	(leastBitsBytes[2] << 16) & 0x0000000000FF0000L
						|	(leastBitsBytes[1] << 24) & 0x00000000FF000000L
						|	((long)leastBitsBytes[0] << 32) & 0x000000FF00000000L;
		return new UUID(0L, leastBits);
	}
	/**
	 * @return the most and the least significant bits, each in big endian architecture
	 */
	public static byte[] uuidToBytesAlt(UUID uuid) {
		// Same 16-byte layout as uuidToBytes, built with unsigned shifts instead of masks.
		return concatBytes(longToBytesBE(uuid.getMostSignificantBits()), longToBytesBE(uuid.getLeastSignificantBits()));
	}

	/**
	 * Reverses mostBitsToBytes5: index 4 lands in bits 31-24, so bits 23-0 stay zero.
	 */
	public static UUID readUuidHigh40(byte[] mostBitsBytes) {
		long mostBits = (long)mostBitsBytes[4] << 24 & 0x00000000FF000000L
						| (long)mostBitsBytes[3] << 32 & 0x000000FF00000000L
						| (long)mostBitsBytes[2] << 40 & 0x0000FF0000000000L
						| (long)mostBitsBytes[1] << 48 & 0x00FF000000000000L
						| (long)mostBitsBytes[0] << 56 & 0xFF00000000000000L;
		return new UUID(mostBits, 0L);
	}

	/**
	 * Copies the shared prefix; extra slots are zero and a smaller newSize truncates. {1,2}
	 * resized to 4 gives {1,2,0,0}.
	 */
	public static byte[] resizeBytes(byte[] bytes, int newSize) {
        byte[] newBytes = new byte[newSize];
        for (int i = 0; i < newSize; i++) {
            if(i < bytes.length)
            	newBytes[i] = bytes[i];
            else
            	newBytes[i] = 0;
        }
        return newBytes;
	}
	
	/**
	 * Reverses leastBitsToBytes6, filling bits 47-0 of the least significant half.
	 */
	public static UUID readUuidLow48(byte[] leastBitsBytes) {
		long leastBits = leastBitsBytes[5] & 0x00000000000000FFL
						|	((long)leastBitsBytes[4] << 8) & 0x000000000000FF00L
						|	((long)leastBitsBytes[3] << 16) & 0x0000000000FF0000L
						|	((long)leastBitsBytes[2] << 24) & 0x00000000FF000000L
						|	((long)leastBitsBytes[1] << 32) & 0x000000FF00000000L
						|	((long)leastBitsBytes[0] << 40) & 0x0000FF0000000000L;
		return new UUID(0L, leastBits);
	}

	/**
	 * Reverses mostBitsToBytes6, filling bits 63-16; the low 16 bits of that half stay zero.
	 */
	public static UUID readUuidHigh48(byte[] mostBitsBytes) {
		long mostBits = (long)mostBitsBytes[5] << 16 & 0x0000000000FF0000L
						| (long)mostBitsBytes[4] << 24 & 0x00000000FF000000L
						| (long)mostBitsBytes[3] << 32 & 0x000000FF00000000L
						| (long)mostBitsBytes[2] << 40 & 0x0000FF0000000000L
						| (long)mostBitsBytes[1] << 48 & 0x00FF000000000000L
						| (long)mostBitsBytes[0] << 56 & 0xFF00000000000000L;
		
		return new UUID(mostBits, 0L);
	}

	/**
	 * Big-endian 8-byte read, identical in result to readLongBE.
	 */
	public static long readLong64(byte[] bytes64) {
		long l = 0L;
		
		l |= ((long)bytes64[7] & 0x00000000000000FFL);
		l |= ((long)bytes64[6] << 8) & 0x000000000000FF00L;
		l |= ((long)bytes64[5] << 16) & 0x0000000000FF0000L;
		l |= ((long)bytes64[4] << 24) & 0x00000000FF000000L;
		l |= ((long)bytes64[3] << 32) & 0x000000FF00000000L;
		l |= ((long)bytes64[2] << 40) & 0x0000FF0000000000L;
		l |= ((long)bytes64[1] << 48) & 0x00FF000000000000L;
		l |= ((long)bytes64[0] << 56) & 0xFF00000000000000L;
		
		return l;
	}

	/**
	 * Full big-endian least significant half with a zero most significant half.
	 */
	public static UUID readUuidLow64(byte[] leastBitsBytes) {
		long l = readLong64(leastBitsBytes);
		return new UUID(0L, l);
	}
	
	/**
	 * Big-endian read of bytes 0-1 into an int range of 0 to 65535.
	 */
	public static int readUnsignedShortBE(byte[] bytes) { // big endian 		     
		int s = 0;
		
		s |= (bytes[0] << 8) & 0x0000FF00;		
		s |= (bytes[1]) & 0x000000FF; // we keep only the low 8 bits
		
		return s;
	}
	
	/**
	 * Byte 0 keeps its sign, so {0xFF, 0xFF, 0xFE} gives -2 while readInt24 gives 16777214.
	 */
	public static int readInt24Signed(byte[] bytes) {
		int i = 0;
		
		i |= bytes[0] << 16; // sign-extended, not masked
		i |= (bytes[1] << 8) & 0x0000FF00;
		i |= bytes[2] & 0x000000FF;
		
		return i;
	}
	
	/**
	 * Little-endian counterpart of readUnsignedShortBE: {0x34, 0x12} gives 0x1234, always
	 * non-negative.
	 */
	public static int readUnsignedShortLE(byte[] bytes) {	
	     
		int s = 0;
		s |= (bytes[1] << 8) & 0x0000FF00;		
		s |= (bytes[0]) & 0x000000FF; // we keep only the low 8 bits of byte 0	

		return s;
	}

	/**
	 * Reads bytes.length before the range checks, so a null array throws NullPointerException
	 * here.
	 */
	public static String bytesToAscii(byte[] bytes) {	     
		return bytesToAsciiRange(bytes, 0, bytes.length);
	}

	public static String bytesToAsciiPrefix(byte[] bytes, int length) {	     
		return bytesToAsciiRange(bytes, 0, length);
	}

	/**
	 * Returns null for an empty array or a range that does not fit, rather than throwing. Bytes
	 * above 0x7F decode to the replacement character under US-ASCII.
	 */
	public static String bytesToAsciiRange(byte[] bytes, int offset, int length) {
		if(bytes == null || bytes.length == 0)
			return null;
		if(offset < 0 || length <= 0 || offset >= bytes.length || bytes.length - offset < length)
			return null;
		byte[] areaBytes = new byte[length];
		System.arraycopy(bytes, offset, areaBytes, 0, length);
		String bytesString = new String(areaBytes, StandardCharsets.US_ASCII);
		return bytesString;
	}

	/**
	 * Uppercase with no separators and always two characters per byte: {0x0A, 0xFF} gives "0AFF".
	 */
	public static String toHexChars(byte[] input) {
	    // Similar to new BigInteger(1, input).toString(16) but preserves leading nibbles
	    StringBuilder builder = new StringBuilder(input.length * 2);
	    for (byte b : input) {
	      builder.append(hexDigits[(b >> 4) & 0x0f]).append(hexDigits[b & 0x0f]);
	    }
	    return builder.toString();
	}

	/**
	 * Little endian: byte 0 is the least significant, so {0x78,0x56,0x34,0x12} gives 0x12345678.
	 */
	public static int readIntLE(byte[] intAsBytes) {
		int result = 0;
		result |= (intAsBytes[3] << 24) & 0xFF000000;
		result |= (intAsBytes[2] << 16) & 0x00FF0000;
		result |= (intAsBytes[1] << 8 ) & 0x0000FF00;
		result |= intAsBytes[0] & 0x000000FF;
		return result;
	}

	/**
	 * Big endian with byte 0 most significant; identical to readInt32BE.
	 */
	public static int readIntBE(byte[] bytes) {
		int result = 0;
		result |= (bytes[0] << 24) & 0xFF000000;
		result |= (bytes[1] << 16) & 0x00FF0000;
		result |= (bytes[2] << 8 ) & 0x0000FF00;
		result |= bytes[3] & 0x000000FF;
		return result;
	}

	/**
	 * Same computation as readIntLE.
	 */
	public static int readIntLE4(byte[] intAsBytes) {
		int i = 0;
		i |= (intAsBytes[3] << 24) & 0xFF000000;
		i |= (intAsBytes[2] << 16) & 0x00FF0000;
		i |= (intAsBytes[1] << 8) & 0x0000FF00;
		i |= intAsBytes[0] & 0x000000FF ;
		return i;
	}

	/**
	 * Byte 0 lands in bits 63-56; the masks stop sign extension of each byte from spreading into
	 * higher bits.
	 */
	public static long readLongBE(byte[] longAsBytesBigEndian) {
		long result = 0L;
		result |= (long)longAsBytesBigEndian[0] << 56 & 0xFF00000000000000L;
		result |= (long)longAsBytesBigEndian[1] << 48 & 0x00FF000000000000L;
		result |= (long)longAsBytesBigEndian[2] << 40 & 0x0000FF0000000000L;
		result |= (long)longAsBytesBigEndian[3] << 32 & 0x000000FF00000000L;
		result |= (long)longAsBytesBigEndian[4] << 24 & 0x00000000FF000000L;
		result |= (long)longAsBytesBigEndian[5] << 16 & 0x0000000000FF0000L;
		result |= (long)longAsBytesBigEndian[6] << 8  & 0x000000000000FF00L;
		result |= longAsBytesBigEndian[7] & 0x00000000000000FFL;
		return result;
	}

	/**
	 * Keeps the low 24 bits big endian, so 0x12345678 gives {0x34, 0x56, 0x78}.
	 */
	public static byte[] intToBytes3(int int24) {
		byte[] res = new byte[3];
    	res[2] = (byte) (int24 & 0x000000FF);            
        res[1] = (byte) ((int24 >> 8) & 0x000000FF);
	    res[0] = (byte) ((int24 >> 16) & 0x000000FF);
	    
	    return res;
	}

	/**
	 * Big endian despite the parameter name: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
	 */
	public static byte[] intToBytesBE(int intAsLEBytes) {
		byte[] res = new byte[4];
    	res[3] = (byte) (intAsLEBytes & 0x000000FF);            
        res[2] = (byte) ((intAsLEBytes >> 8) & 0x000000FF);
	    res[1] = (byte) ((intAsLEBytes >> 16) & 0x000000FF);
	    res[0] = (byte) ((intAsLEBytes >> 24) & 0x000000FF);
	    
	    return res;
	}

	/**
	 * Byte 0 is the least significant, so 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
	 */
	public static byte[] intToBytesLE(int int32) {
		byte[] res = new byte[4];
    	res[3] = (byte) ((int32 >> 24) & 0x00000000000000FF);            
        res[2] = (byte) ((int32 >> 16) & 0x00000000000000FF);
	    res[1] = (byte) ((int32 >> 8) & 0x00000000000000FF);
	    res[0] = (byte) (int32 & 0x00000000000000FF);
	    
	    return res;
	}

	/**
	 * Keeps only the low 16 bits, big endian: 0x12345 gives {0x23, 0x45}.
	 */
	public static byte[] shortToBytesBE(int int16) {
		byte[] res = new byte[2];
    	res[1] = (byte) (int16 & 0x000000FF);            
        res[0] = (byte) ((int16 >> 8) & 0x000000FF);
	    
	    return res;
	}
	
	/**
	 * Low 16 bits, little endian: 0x1234 gives {0x34, 0x12}.
	 */
	public static byte[] shortToBytesLE(int int16) {
		byte[] res = new byte[2];
        res[0] = (byte) (int16 & 0x000000FF);            
        res[1] = (byte) ((int16 >> 8) & 0x000000FF);
	    
	    return res;
	}

	/**
	 * Same output as intToBytesBE.
	 */
	public static byte[] intToBytesAlt(int int32) {
		byte[] res = new byte[4];
    	res[3] = (byte) (int32 & 0x00000000000000FF);            
        res[2] = (byte) ((int32 >> 8) & 0x00000000000000FF);
	    res[1] = (byte) ((int32 >> 16) & 0x00000000000000FF);
	    res[0] = (byte) ((int32 >> 24) & 0x00000000000000FF);
	    
	    return res;
	}

	/**
	 * Low 24 bits of the long, big endian; higher bits are dropped.
	 */
	public static byte[] longToBytes3(long int24) {
		byte[] res = new byte[3];
    	res[2] = (byte) (int24 & 0x00000000000000FF);            
        res[1] = (byte) ((int24 >> 8) & 0x00000000000000FF);
	    res[0] = (byte) ((int24 >> 16) & 0x00000000000000FF);
	    
	    return res;
	}

	/**
	 * Low 32 bits big endian, so values from 0 to 4294967295 round-trip through
	 * readUnsignedInt32BE.
	 */
	public static byte[] longToBytes4(long l) {
		byte[] result = new byte[4];
    	result[3] = (byte) (l & 0x00000000000000FF);            
        result[2] = (byte) ((l >> 8) & 0x00000000000000FF); 
	    result[1] = (byte) ((l >> 16) & 0x00000000000000FF);
	    result[0] = (byte) ((l >> 24) & 0x00000000000000FF);
	    
	    return result;
	}

	/**
	 * Big endian, giving the same bytes as longToBytesBE; readLong64 and readLongBE reverse it.
	 */
	public static byte[] longToBytes8(long l) {
		byte[] result = new byte[8];
    	result[7] = (byte) (l & 0x00000000000000FF);            
        result[6] = (byte) ((l >> 8) & 0x00000000000000FF);
	    result[5] = (byte) ((l >> 16) & 0x00000000000000FF);
	    result[4] = (byte) ((l >> 24) & 0x00000000000000FF);
	    result[3] = (byte) ((l >> 32) & 0x00000000000000FF);            
        result[2] = (byte) ((l >> 40) & 0x00000000000000FF);
	    result[1] = (byte) ((l >> 48) & 0x00000000000000FF);
	    result[0] = (byte) ((l >> 56) & 0x00000000000000FF);
	    
	    return result;
	}

	/**
	 * The byte cast keeps only the low 8 bits, so unsigned shifts give the same bytes as
	 * longToBytes8.
	 */
	public static byte[] longToBytesBE(long l) {
		return new byte[] {
        (byte) (l >>> 56),
        (byte) (l >>> 48),
        (byte) (l >>> 40),
        (byte) (l >>> 32),
        (byte) (l >>> 24),
        (byte) (l >>> 16),
        (byte) (l >>> 8),
        (byte) l
		};
	}

	/**
	 * Same layout as shortToBytesLE, taking a short.
	 */
	public static byte[] shortToBytesLE2(short int16) {
		byte[] res = new byte[2];
    	res[1] = (byte) ((int16 >> 8) & 0x00000000000000FF);            
        res[0] = (byte) (int16 & 0x00000000000000FF);
	    
	    return res;
	}

	/**
	 * Same layout as shortToBytesBE, taking a short; (short) -2 gives {0xFF, 0xFE}.
	 */
	public static byte[] shortToBytesBE2(short int16) {
		return new byte[] { (byte) ((int16 >> 8) & 0xFF), (byte) ( int16 & 0xFF) };
	}

}
