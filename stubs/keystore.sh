#!/bin/bash
# Makes the key of the stub API server (stubs/server) and a trust store that trusts it.
set -e
T="$1"; KS="$T/stub-keystore.jks"; TS="$T/stub-truststore.jks"
[ -f "$KS" ] && [ -f "$TS" ] && exit 0
mkdir -p "$T"; rm -f "$KS" "$TS" "$T/stub.crt"
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=prod.example" -ext "SAN=dns:prod.example,dns:staging.example,dns:test.example,dns:localhost,ip:127.0.0.1" \
    -keystore "$KS" -storetype JKS -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$KS" -storepass changeit -file "$T/stub.crt"
keytool -importcert -noprompt -alias stub -file "$T/stub.crt" -keystore "$TS" -storetype JKS -storepass changeit
