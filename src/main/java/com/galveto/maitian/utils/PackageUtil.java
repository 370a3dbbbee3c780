package com.galveto.maitian.utils;

public class PackageUtil {
}
