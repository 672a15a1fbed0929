/*
 * RSA encryption with a public key. A shared KeyFactory is created at class load, and getPublicKey
 * turns an embedded Base64 X.509 key into an RSAPublicKey through Base64Codec. encrypt converts
 * the text to UTF-8 bytes, splits them in cryptBlocks into chunks that fit PKCS#1 v1.5 padding,
 * joins the encrypted blocks and returns them as Base64Codec text.
 */
package com.lannevo.gamecommunity.utils.encryption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 非对称加密工具类（RSA）
 */

public class RsaCipher {

    /**
     * Holds null if the platform has no RSA provider; getPublicKey depends on it.
     */
    public static KeyFactory keyFactory = null;

    static {
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static RSAPublicKey getPublicKey() {
        RSAPublicKey key = null;
        try {
            // Base64Codec decodes the text into X.509 SubjectPublicKeyInfo bytes, which is the
            // form X509EncodedKeySpec takes.
            byte[] keyBytes = Base64Codec.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEIs1qZB5LPI9v8qql6BDX7vZny4Px+HdP3qDJKdjkQdoGUwBaUWLStd8P301M+6rdRM0DzXbq9PwTCqR7lsy9FRMHFHT9rt22c67f4m4Mh10l7xyzP2/Jj5JZbgeNl63c8zZqAwHVCtMMzAhxKcFWz1O4uEjX6eLNHHFltBDlHQIDAQAB");
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            key = (RSAPublicKey) keyFactory.generatePublic(spec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // Returns null when the decoded bytes are not a valid key spec.
        return key;
    }

    /**
     * 使用一个公钥进行加密
     */
    public static String encrypt(String plainText, RSAPublicKey key) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = plainText.getBytes("UTF-8");
            // This is the modulus length in bits, not bytes; cryptBlocks divides it by 8.
            int blockSize = key.getModulus().bitLength();
            data = cryptBlocks(cipher, Cipher.ENCRYPT_MODE, data, blockSize);
            String encrypt = Base64Codec.encode(data);
            return encrypt;
        } catch (Exception e) {
            throw new RuntimeException("加密字符串[" + plainText + "]时遇到异常", e);
        }
    }

    public static final byte[] PART_MARKER = "#PART#".getBytes();

    /**
     * 按块加解密：解密时块长为密钥字节数，加密时再减去PKCS1填充所占的11字节
     */
    static private byte[] cryptBlocks(Cipher cipher, int mode, byte[] bytes, int keySize) {
        int cryptBlockSize;
        if (mode == Cipher.DECRYPT_MODE) {
            cryptBlockSize = keySize / 8;
        } else {
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 1024-bit key (128 bytes)
            // encrypts at most 117 plaintext bytes per block.
            cryptBlockSize = keySize / 8 - 11;
        }
        ByteArrayOutputStream resultOutputStream = new ByteArrayOutputStream();
        try {
            int offset = 0;
            byte[] buffer;
            int i = 0;
            // Each chunk goes through its own doFinal, so it becomes one full-size RSA block. With
            // a 1024-bit key, 300 bytes split into 117, 117 and 66 and give 3 x 128 = 384 bytes.
            // Empty input skips the loop and gives an empty array.
            while (bytes.length > offset) {
                if (bytes.length - offset > cryptBlockSize) {
                    buffer = cipher.doFinal(bytes, offset, cryptBlockSize);
                } else {
                    buffer = cipher.doFinal(bytes, offset, bytes.length - offset);
                }
                resultOutputStream.write(buffer, 0, buffer.length);
                i++;
                // The offset comes from the chunk count, so every chunk except the last is exactly
                // cryptBlockSize long.
                offset = i * cryptBlockSize;
            }
        } catch (Exception e) {
            throw new RuntimeException("加解密阀值为[" + cryptBlockSize + "]的数据时发生异常", e);
        }
        byte[] resultDatas = resultOutputStream.toByteArray();
        try {
            resultOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultDatas;
    }
}
