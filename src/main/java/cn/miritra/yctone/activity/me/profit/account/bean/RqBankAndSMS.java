/*
 * Request body sent both to request an SMS code and to add the card. Rows are copied in through
 * setText, which matches each row's title against the label tables below. The two table pairs hold
 * the labels and hints for a personal account and for a company account.
 */
package cn.miritra.yctone.activity.me.profit.account.bean;

import java.io.Serializable;

public class RqBankAndSMS implements Serializable {
    public String userName;
    public String idCard;
    public String cardNumber;
    public String depositBank;
    public String bankNumber;
    public String mobile;
    public String code;

    public String bankId;
    public String areaId;
    public String userBankType;


    /**
     * requestKey is a millisecond timestamp set when the code is requested and sent again on add;
     * requestToken is derived from that same key by the adapter.
     */
    public String requestToken;
    public long requestKey;

    /**
     * Personal-account row labels. Their indexes line up with PoseTextHint and with ConText, and
     * setText maps fields by these indexes.
     */
    public static String[] PoseText = new String[]{"银行名称", "持  卡  人", "身  份  证", "银行卡号", "银行地址", "开  户  行", "开户行号", "手  机  号", "验  证  码"};

    public static String[] PoseTextHint =
            new String[]{"请选择银行", "请输入持卡人真实姓名", "请输入持卡人身份证号码", "请输入银行卡号",
                    "请选择银行地址", "请填写银行卡开户行", "请填写银行卡开户行号", "请输入银行预留手机号", "请输入验证码"};

    /**
     * Company-account labels differ from PoseText only at indexes 1 and 2, the company name and
     * registration number.
     */
    public static String[] ConText = new String[]{"银行名称", "单位名称", "机构号码", "银行卡号", "银行地址", "开  户  行", "开户行号", "手  机  号", "验  证  码"};
    public static String[] ConTextHint =
            new String[]{"请选择银行", "请输入单位名称", "请输入单位机构三证合一号码", "请输入银行卡号",
                    "请选择银行地址", "请填写银行卡开户行", "请填写银行卡开户行号", "请输入银行预留手机号", "请输入验证码"};


    /**
     * Copies one row into the matching field by comparing its title with the label tables. Only
     * indexes 1 and 2 also check ConText, since the other labels are identical in both tables; a
     * company row titled "单位名称" lands in userName. The bank-name and address rows store the picked
     * ids rather than the shown text. A title matching no label changes nothing.
     */
    public void setText(AddCarBean bank) {
        if (PoseText[0].equals(bank.title)) {
            bankId = bank.bankId;
        } else if (PoseText[1].equals(bank.title) || ConText[1].equals(bank.title)) {
            userName = bank.text;
        } else if (PoseText[2].equals(bank.title) || ConText[2].equals(bank.title)) {
            idCard = bank.text;
        } else if (PoseText[3].equals(bank.title)) {
            cardNumber = bank.text;
        } else if (PoseText[4].equals(bank.title)) {
            areaId = bank.areaId;
        } else if (PoseText[5].equals(bank.title)) {
            depositBank = bank.text;
        } else if (PoseText[6].equals(bank.title)) {
            bankNumber = bank.text;
        } else if (PoseText[7].equals(bank.title)) {
            mobile = bank.text;
        } else if (PoseText[8].equals(bank.title)) {
            code = bank.text;
        }
    }

}
