package com.calnolix.apps.iemaker.base.textnode;

/**
 * The text layer a page gets when its first text pointer is placed or read.
 */
public class TextNodeHolder extends TextNode {
}
