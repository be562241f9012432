#!/usr/bin/env bash
# TLS material for the backend replacement's relay (stubs/backend/.../FakeInternet.java), made once per target/:
#   target/test-tls/server.p12  self-signed key for the https hosts the app names (*.gamehub.example, ...)
#   target/test-tls/trust.p12   the JDK's cacerts + that certificate (-Djavax.net.ssl.trustStore)
# Usage: test-tls.sh JAVA_HOME   (Maven passes ${java.home})
set -euo pipefail
JH=$1
KT=$JH/bin/keytool
D=target/test-tls
[ -f "$D/trust.p12" ] && exit 0
rm -rf "$D"; mkdir -p "$D"
"$KT" -genkeypair -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.gamehub.example \
  -ext SAN=dns:*.gamehub.example,dns:*.vendor.example,dns:*.gamecenter.example,dns:*.example 2>/dev/null
"$KT" -exportcert -keystore "$D/server.p12" -storepass changeit -alias server -file "$D/server.crt" 2>/dev/null
"$KT" -importkeystore -srckeystore "$JH/lib/security/cacerts" -srcstorepass changeit \
  -destkeystore "$D/trust.p12" -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
"$KT" -importcert -keystore "$D/trust.p12" -storepass changeit -alias fake-internet \
  -file "$D/server.crt" -noprompt >/dev/null 2>&1
echo "test-tls: made $D"
