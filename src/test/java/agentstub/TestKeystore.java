package agentstub;

import java.io.File;

/**
 * Test support: a key pair for the SSL agent stand-in, made once per JVM with the JDK's keytool,
 * and trusted by the client (the same PKCS12 file serves as key store and trust store).
 */
public class TestKeystore
{
	public static synchronized void use() throws Exception
	{
		if (System.getProperty("agentstub.keystore") != null) {
			return;
		}
		File ks = File.createTempFile("agentstub", ".p12");
		ks.delete();
		ks.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "agentstub", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=localhost",
				"-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", ks.getPath(),
				"-storepass", "changeit").inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		System.setProperty("agentstub.keystore", ks.getPath());
		System.setProperty("javax.net.ssl.trustStore", ks.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}
}
