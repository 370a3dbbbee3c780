package com.galveto.maitian.base;

public class LoadingView {
}
