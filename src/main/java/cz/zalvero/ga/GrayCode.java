/*
 * Static helpers that convert between plain binary and reflected Gray code over the low usedBits
 * of an int, plus bit access and printing used by GrayCodeGene. Bits are handled as in-place masks
 * rather than as 0 or 1 values.
 */
package cz.zalvero.ga;

public final class GrayCode {

	public static int toGrayCode(int value, int usedBits) {
		// Gray bit i is natural bit i+1 XOR natural bit i, and shifting the previous mask right by
		// one aligns it with position i. For 6 (110) with 3 bits: 100, then 010^010 = 0, then
		// 001^000 = 001, giving 101 = 5.
		int bitMask = getBit(value,usedBits-1);
		int grey = bitMask;
		int prevMask = bitMask >> 1;

		for (int i = usedBits - 2; i >= 0; i--) {
			int currMask = getBit(value,i);
			// xor one bit
			grey |= (prevMask ^ currMask);
			prevMask = currMask >> 1;
		}
		return grey;
	}

	public static int toNaturalCode(int value, int usedBits) {
		int bitMask, natural = 0;
		int prevBitValue;

		bitMask=getBit(value,usedBits-1);
		natural |= bitMask;
		prevBitValue = bitMask >> 1;

		for (int i = usedBits - 2; i >= 0; i--) {
			int currBitValue = getBit(value,i);
			// Decoding runs from the top bit down because natural bit i is the already decoded bit
			// i+1 XOR Gray bit i.
			int decodedBit = (prevBitValue ^ currBitValue);
			natural |= decodedBit;
			prevBitValue = decodedBit >> 1;
		}
		return natural;
	}

	public static boolean isBit(int value, int bitIndex) {
		return (getBit(value,bitIndex) > 0);
	}
	
	/**
	 * Returns the bit at its own position, e.g. getBit(6, 2) is 4, not 1.
	 */
	public static int getBit(int value, int bitIndex) {
		return value&(1<<bitIndex);
	}
	
	public static int negateBit(int value, int bitIndex) {
		return value^(1<<bitIndex);
	}
	
	public static String getBitString(int value, int usedBits) {
		String text = "";
		// Prepending builds the string with the most significant bit first, e.g. 5 with 4 bits
		// gives "0101".
		for (int i=0;i<usedBits;i++) {
			if (isBit(value,i)) 
				text="1"+text;
			else
				text="0"+text;
		}
		return text;
	}

	public static void test(int bits) {
		for (int i=0;i<(1<<bits);i++) {
			System.out.println(i+": "+getBitString(i,bits)+"-->"+getBitString(toGrayCode(i,bits),bits)+"-->"+getBitString(toNaturalCode(toGrayCode(i,bits),bits),bits));
		}
	}

	public static void main(String[] args) {
		test(4);
		GrayCodeGene.main(args);
	}

}
