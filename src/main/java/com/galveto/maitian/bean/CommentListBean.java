package com.galveto.maitian.bean;

public class CommentListBean {
}
