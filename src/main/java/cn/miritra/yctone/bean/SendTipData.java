/*
 * Declares a class with no fields or methods of its own.
 */
package cn.miritra.yctone.bean;

public class SendTipData {
}
