/*
 * Turns the first entry of a package signature array into two strings: an MD5 hex fingerprint and
 * the certificate issuer name. The signature bytes are parsed as an X.509 certificate, re-encoded,
 * and Base64 encoded without line breaks. The MD5 is then taken over that Base64 text, not over
 * the raw bytes.
 */
package com.zenlanor.cma.support;

import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureInfo {
    private static String toMd5Hex(byte[] sig) {
        MessageDigest digest;
        String signStr = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(sig);

            byte[] digestBytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            String hexString;
            for (byte digestByte : digestBytes) {
                // Masking with 0xFF stops sign extension, and a single digit is padded with a
                // leading zero. For example, byte 0x0A becomes "0a", so every byte yields two
                // characters and the fingerprint has 32.
                hexString = Integer.toHexString(0xFF & digestByte);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString).append("");
            }
            signStr = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Can't occur
            e.printStackTrace();
        }

        return signStr;
    }

    public static String[] getSignatureInfo(Signature[] signatures) {
        // Returns null for an empty array, a null first entry or an empty signature. Only the
        // first signature is ever used.
        if (signatures.length == 0 || signatures[0] == null) {
            return null;
        }
        byte[] signBytes = signatures[0].toByteArray();
        if (signBytes.length <= 0) {
            return null;
        }
        InputStream stream = new ByteArrayInputStream(signBytes);
        String[] info = new String[2];

        X509Certificate cert;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            cert = (X509Certificate) certificateFactory.generateCertificate(stream);

            String base64EncodedCert = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);

            String signStr = toMd5Hex(base64EncodedCert.getBytes());
            info[0] = signStr;
            String encodeIssuerDNString = cert.getIssuerDN().toString();
            info[1] = encodeIssuerDNString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If parsing or encoding fails, the array is still returned, with null in any slot not yet
        // filled.
        return info;
    }
}
