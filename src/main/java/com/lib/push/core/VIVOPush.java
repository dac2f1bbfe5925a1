package com.lib.push.core;

/**
 * vivo phones: the app ships no vivo push SDK, so they are served by JPush like other phones.
 */
public class VIVOPush extends JPush {
}
