#!/bin/sh
# Makes the keystore of the agent stand-in (a plain stand-in for the monitoring agent, a host
# program these machines lack) and a trust store holding its certificate for the program:
#   agentstub.p12        key pair for "AgentStub --ssl"   (system property agentstub.keystore)
#   agentstub-trust.p12  certificate only, for the program (-Djavax.net.ssl.trustStore=...)
# Both use the password "changeit". Run from anywhere; files go beside this script.
set -e
cd "$(dirname "$0")"
rm -f agentstub.p12 agentstub-trust.p12 agentstub.crt
keytool -genkeypair -alias agentstub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=localhost" -ext "SAN=dns:localhost,ip:127.0.0.1" \
        -storetype PKCS12 -keystore agentstub.p12 -storepass changeit
keytool -exportcert -alias agentstub -keystore agentstub.p12 -storepass changeit -file agentstub.crt
keytool -importcert -noprompt -alias agentstub -file agentstub.crt \
        -storetype PKCS12 -keystore agentstub-trust.p12 -storepass changeit
rm -f agentstub.crt
