package com.galveto.maitian.multi_image_selector.bean;

public class Image {
}
