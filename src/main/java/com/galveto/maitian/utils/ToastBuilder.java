package com.galveto.maitian.utils;

public class ToastBuilder {
}
