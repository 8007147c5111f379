#!/bin/sh
# Makes the server stand-in's self-signed certificate (JDK keytool only):
#   stub-server.p12  the key and certificate the stand-in's HTTPS uses
#   stub-trust.p12   the same certificate as a trusted entry, for -Djavax.net.ssl.trustStore
# The certificate names every host in ./hosts (SAN), plus 127.0.0.1. Password: changeit.
# Run from stubs/server; the two files are committed, so a run needs this only to renew them.
set -e
cd "$(dirname "$0")"
san="IP:127.0.0.1"
for h in $(grep -v '^#' hosts | awk '{print $2}'); do san="$san,DNS:$h"; done
rm -f stub-server.p12 stub-trust.p12 stub-server.cer
keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -startdate "2000/01/01 00:00:00" -validity 36500 \
  -dname "CN=stub-server" -ext "SAN=$san" -ext "BC=ca:true" \
  -storetype PKCS12 -keystore stub-server.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub-server -keystore stub-server.p12 -storepass changeit -file stub-server.cer
keytool -importcert -noprompt -alias stub-server -file stub-server.cer \
  -storetype PKCS12 -keystore stub-trust.p12 -storepass changeit
rm -f stub-server.cer
