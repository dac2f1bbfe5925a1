/*
 * Address list reply: a head of transport and business codes and messages, and data holding the
 * UserAddress items.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class AddrManagerBean
{
    public Head head;

    public Data data;

    public static class Data
    {
        public List<UserAddress> items;
    }

    public static class Head
    {

        public String bcode;
        public String code;
        public String bmessage;
        public String  message;
    }
}
