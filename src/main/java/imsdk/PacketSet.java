/*
 * Holds one parser for each of eight incoming commands (1, 4, 3, 14, 8, 11, 6 and 18), all created
 * with the set. Loading a packet into one of them overwrites that parser's fields.
 */
package imsdk;

public final class PacketSet
{
    public LoginResponse loginResponse;
    public RegisterResponse registerResponse;
    public ChallengeResponse2 challengeResponse;
    public ServerInfoResponse serverInfoResponse;
    public Cmd8Body cmd8;
    public Cmd11Body cmd11;
    public VersionResponse versionResponse;
    public ResponseBody18 bodyResponse;

    public PacketSet()
    {
        this.loginResponse = new LoginResponse();
        this.registerResponse = new RegisterResponse();
        this.challengeResponse = new ChallengeResponse2();
        this.serverInfoResponse = new ServerInfoResponse();
        this.cmd8 = new Cmd8Body();
        this.cmd11 = new Cmd11Body();
        this.versionResponse = new VersionResponse();
        this.bodyResponse = new ResponseBody18();
    }
}
