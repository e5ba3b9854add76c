package serverview.misc.devag.scci;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.UnknownHostException;

/**
 * SCCI data helpers.
 */
public class ScciUtils
{
    /**
     * Turns a raw address stream in network order into text: 4 bytes give the dotted IPv4 form
     * ("192.168.0.10"), 16 bytes the IPv6 form ("fe80:0:0:0:0:0:0:1"). Any other length gives "".
     */
    public static String ipAddressToString(byte[] address)
    {
        try
        {
            if (address.length == 4)
                return Inet4Address.getByAddress(address).getHostAddress();
            if (address.length == 16)
                return Inet6Address.getByAddress(null, address, -1).getHostAddress();
        }
        catch (UnknownHostException ex)
        {
            // not reached: the length is checked above
        }
        return "";
    }
}
