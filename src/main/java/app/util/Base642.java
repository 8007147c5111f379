package app.util;

/**
 * Base64 with the alphabet A-Z, a-z, 0-9, '+', '/' and '=' padding. Encoding adds no line breaks,
 * and decoding skips whitespace.
 */
public final class Base642 {

    static private byte[] DECODE_TABLE= new byte[128];

    static private char[] ENCODE_TABLE = new char[64];

    static private char PAD_CHAR = '=';

    static
    {
        int i, j;
        for( i = 0; i < 128; i++ )
        {
            // -1 marks characters outside the alphabet; isBase64Char depends on this marker.
            DECODE_TABLE[i]= (byte) -1;
        }
        for( i = 'Z'; i >= 'A'; i-- )
        {
            DECODE_TABLE[i]= (byte) (i - 'A');
        }
        for( i = 'z'; i >= 'a'; i-- )
        {
            DECODE_TABLE[i]= (byte) (i - 'a' + 26);
        }
        for( i = '9'; i >= '0'; i-- )
        {
            DECODE_TABLE[i]= (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 0x3e;
        DECODE_TABLE['/'] = 0x3f;
        

        for( i = 0; i <= 25; i++ )
        {
            ENCODE_TABLE[i]= (char) ('A' + i);
        }
        for( i = 0, j = 26; i <= 25; i++, j++ )
        {
            ENCODE_TABLE[j]= (char) ('a' + i);
        }
        for( i = 0, j = 52; i <= 9; i++, j++ )
        {
            ENCODE_TABLE[j]= (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    static private boolean isWhitespace(char c)
    {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    static private boolean isPadding(char c)
    {
        return c == PAD_CHAR;
    }

    static private boolean isBase64Char(char c)
    {
        // c < 128 keeps the index inside DECODE_TABLE, which covers ASCII only.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    static private int stripWhitespace(char[] data)
    {
        if( data == null )
            return 0;

        int bytesCopied = 0;
        for( int i = 0, length = data.length; i < length; i++ )
        {
            char c= data[i];
            if( !isWhitespace(c) )
            {
                // Compacts in place and overwrites the caller's array. Only the first returned
                // count of chars is valid.
                data[bytesCopied++] = c;
            }
        }
        return bytesCopied;
    }

    static public String encode(byte[] in)
    {
        if( in == null )
            return null;

        int lengthDataBits = in.length * 8;
        if( lengthDataBits == 0 )
        {
            // Empty input encodes to "", while null input gives null.
            return "";
        }

        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        // Rounds up to whole 4-char groups. For example, 4 bytes is one triplet plus 8 leftover
        // bits, giving 8 chars.
        char[] out = new char[(fewerThan24bits != 0) ? (numberTriplets + 1) * 4 : numberTriplets * 4];
        int dataIndex = 0;
        int encodedIndex = 0;
        int i;

        for( i = 0; i < numberTriplets; i++ )
        {
            byte val1 = in[dataIndex++];
            byte val2 = in[dataIndex++];
            byte val3 = in[dataIndex++];

            byte d2 = (byte) (val2 & 0x0f);
            byte d1 = (byte) (val1 & 0x03);

            // >> keeps the sign, so for negative bytes the XOR clears the sign-extended high bits.
            // For example, (byte)0xFF becomes -1, and the result is 63.
            byte e1 = (byte) ((val1 & ~0x7f) == 0 ? val1 >> 2 : (val1 >> 2) ^ 0xc0);
            byte e2 = (byte) ((val2 & ~0x7f) == 0 ? val2 >> 4 : (val2 >> 4) ^ 0xf0);
            byte e3 = (byte) ((val3 & ~0x7f) == 0 ? val3 >> 6 : (val3 >> 6) ^ 0xfc);

            out[encodedIndex++] = ENCODE_TABLE[e1];
            out[encodedIndex++] = ENCODE_TABLE[e2 | (d1 << 4)];
            out[encodedIndex++] = ENCODE_TABLE[(d2 << 2) | e3];
            out[encodedIndex++] = ENCODE_TABLE[val3 & 0x3f];
        }

        // 8 leftover bits give two chars and two pads; 16 give three chars and one pad.
        switch( fewerThan24bits )
        {
        case 8:
            byte val1 = in[dataIndex];
            byte d1 = (byte) (val1 & 0x03);
            byte e1 = (byte) ((val1 & ~0x7f) == 0 ? val1 >> 2 : (val1 >> 2) ^ 0xc0);
            out[encodedIndex++] = ENCODE_TABLE[e1];
            // The low 4 bits of this char are always zero, because only 2 data bits remain.
            out[encodedIndex++] = ENCODE_TABLE[(d1 << 4)];
            out[encodedIndex++] = PAD_CHAR;
            out[encodedIndex] = PAD_CHAR;
            break;
        case 16:
            val1 = in[dataIndex++];
            byte val2 = in[dataIndex];
            d1 = (byte) (val1 & 0x03);
            byte d2 = (byte) (val2 & 0x0f);
            e1 = (byte) ((val1 & ~0x7f) == 0 ? val1 >> 2 : (val1 >> 2) ^ 0xc0);
            byte e2 = (byte) ((val2 & ~0x7f) == 0 ? val2 >> 4 : (val2 >> 4) ^ 0xf0);
            out[encodedIndex++] = ENCODE_TABLE[e1];
            out[encodedIndex++] = ENCODE_TABLE[e2 | (d1 << 4)];
            out[encodedIndex++] = ENCODE_TABLE[d2 << 2];
            out[encodedIndex] = PAD_CHAR;
            break;
        }

        return new String(out);
    }

    static public byte[] decode(String input)
    {
        if( input == null )
            return null;

        char[] in = input.toCharArray();

        int bytesCopied = stripWhitespace(in);
        // After whitespace removal the length must be a multiple of 4. Otherwise the method
        // returns null rather than throwing.
        if( (bytesCopied % 4) != 0 )
        {
            return null;
        }
        int encodedLength = bytesCopied;

        int j = encodedLength / 4;
        // Empty or all-whitespace input decodes to an empty array, not null.
        if( j == 0 )
            return new byte[0];

        // Sized for full groups; the array is trimmed below when the last group has padding.
        byte[] out = new byte[j * 3];

        int encodedIndex = 0;
        int dataIndex = 0;

        // Every group except the last must be four alphabet chars, so padding here makes the whole
        // input invalid.
        for( int i = 0; i < j - 1; i++ )
        {
            char e1 = in[encodedIndex++];
            char e2 = in[encodedIndex++];
            char e3 = in[encodedIndex++];
            char e4 = in[encodedIndex++];

            if( !isBase64Char(e1) || !isBase64Char(e2) || !isBase64Char(e3) || !isBase64Char(e4) )
            {
                return null;
            }

            byte b1 = DECODE_TABLE[e1];
            byte b2 = DECODE_TABLE[e2];
            byte b3 = DECODE_TABLE[e3];
            byte b4 = DECODE_TABLE[e4];
            out[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            out[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            out[dataIndex++] = (byte) ((b3 << 6) | b4);
        }

        // Handle the last four characters
        char e1 = in[encodedIndex++];
        char e2 = in[encodedIndex++];
        if( isBase64Char(e1) && isBase64Char(e2) )
        {
            byte b1 = DECODE_TABLE[e1];
            byte b2 = DECODE_TABLE[e2];
            char e3 = in[encodedIndex++];
            char e4 = in[encodedIndex++];

            if( isBase64Char(e3) && isBase64Char(e4) )
            {
                byte b3 = DECODE_TABLE[e3];
                byte b4 = DECODE_TABLE[e4];
                out[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                out[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                out[dataIndex++] = (byte) ((b3 << 6) | b4);
                return out;
            } else
            {
                if( isPadding(e3) && isPadding(e4) )
                {
                    // With two pads only 8 bits are used, so the second char's low 4 bits must be
                    // zero. For example, "QQ==" decodes to the single byte 0x41.
                    if( (b2 & 0xf) != 0 ) // last 4 bits should be zero
                    {
                        return null;
                    }
                    byte[] tmp = new byte[(j - 1) * 3 + 1];
                    System.arraycopy(out, 0, tmp, 0, (j - 1) * 3);
                    tmp[dataIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                    return tmp;
                } else if( !isPadding(e3) && isPadding(e4) )
                {
                    byte b3 = DECODE_TABLE[e3];
                    // With one pad only 16 bits are used, so the third char's low 2 bits must be
                    // zero.
                    if( (b3 & 3) != 0 ) // last 2 bits should be zero
                    {
                        return null;
                    }
                    byte[] tmp = new byte[(j - 1) * 3 + 2];
                    System.arraycopy(out, 0, tmp, 0, (j - 1) * 3);
                    tmp[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                    tmp[dataIndex] = (byte) ((b3 >> 2) & 0xf | ((b2 & 0xf) << 4));
                    return tmp;
                }
            }
        }
        // Reached for an invalid final group, such as a pad followed by a non-pad, or a pad in the
        // first two places.
        return null;
    }
}
