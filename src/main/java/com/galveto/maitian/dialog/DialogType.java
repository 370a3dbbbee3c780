package com.galveto.maitian.dialog;

public class DialogType {
}
