/*
 * Parses command 3 responses: PacketBuffer.load or encode fills the inherited buffer and then
 * calls parseBody, which walks the body after the 4-byte header and stores each field in a public
 * field. Until a parse succeeds, the fields keep the zeros and empty arrays set by the
 * constructor.
 */
package imsdk;

public final class ChallengeResponse2 extends PacketBuffer
{
    public int code;
    public int flag;
    public int level;
    public byte[] nonceA;
    public byte[] nonceB;
    public byte[] tokenA;
    public byte[] tokenB;

    public ChallengeResponse2()
    {
        this.code = 0;
        this.flag = 0;
        this.level = 0;
        this.nonceA = new byte[0];
        this.nonceB = new byte[0];
        this.tokenA = new byte[0];
        this.tokenB = new byte[0];
        this.command = 3;
    }

    @Override
    public final void parseBody()
    {
        // Fields sit back to back: a 4-byte code, a 1-byte flag, then nonceA, nonceB and tokenA
        // each as a 2-byte length plus bytes, a 2-byte level, and tokenB the same way. With an
        // 8-byte nonceA, nonceA starts at 11 and nonceB's length is read at 19.
        int codeOffset = headerSize;
        code = SdkUtil.readInt(buffer, codeOffset);
        int flagOffset = codeOffset + 4;
        flag = SdkUtil.readByte(buffer, flagOffset);
        int nonceALengthOffset = flagOffset + 1;
        int nonceALength = SdkUtil.readShort(buffer, nonceALengthOffset);
        int nonceAOffset = nonceALengthOffset + 2;
        nonceA = new byte[nonceALength];
        // A length running past the backing array makes arraycopy throw, and load or encode turns
        // that into -1009.
        System.arraycopy(buffer, nonceAOffset, nonceA, 0, nonceALength);
        int nonceBLengthOffset = nonceAOffset + nonceALength;
        int nonceBLength = SdkUtil.readShort(buffer, nonceBLengthOffset);
        int nonceBOffset = nonceBLengthOffset + 2;
        nonceB = new byte[nonceBLength];
        System.arraycopy(buffer, nonceBOffset, nonceB, 0, nonceBLength);
        int tokenALengthOffset = nonceBOffset + nonceBLength;
        int tokenALength = SdkUtil.readShort(buffer, tokenALengthOffset);
        int tokenAOffset = tokenALengthOffset + 2;
        tokenA = new byte[tokenALength];
        System.arraycopy(buffer, tokenAOffset, tokenA, 0, tokenALength);
        int levelOffset = tokenAOffset + tokenALength;
        level = SdkUtil.readShort(buffer, levelOffset);
        int tokenBLengthOffset = levelOffset + 2;
        int tokenBLength = SdkUtil.readShort(buffer, tokenBLengthOffset);
        tokenB = new byte[tokenBLength];
        System.arraycopy(buffer, tokenBLengthOffset + 2, tokenB, 0, tokenBLength);
    }
}
