package com.galveto.maitian.utils.biometrics;

public class CryptoObjectHelper {
}
