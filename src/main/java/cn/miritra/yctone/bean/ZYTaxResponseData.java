package cn.miritra.yctone.bean;

//{
//        "head":{
//invoicesTypeId
//        "errcd":0,
//        "errmsg":""
//        },
//        "data":{展示
//        "invoiceTypes":[
//        {
//        invoicesTypeId": "1",
//        "taxPoint": "3.0000", invoicesTypeId
//        "contentType": "3,4,5",
//        "status": "1",
//        "isDelete": "N",
//        "name": "3%",
//        "supplierId": "1",
//        "createTime": 0,
//        "isDefault": "Y"
//        },
//        {
//        "invoicesTypeId": "3",
//        "taxPoint": 3.1,
//        "status": "1",
//        "contentType": "3,4,5",
//        "isDelete": "N",
//        "name": "sa",
//        "supplierId": "1",
//        "createTime": 1488255303000,
//        "isDefault": "N"
//        }
//        ],
//        "invoiceContentTypes":[
//        {
//        "content": "1",
//        "status": "1",
//        "isDelete": "N",
//        "name": "增票",
//        "supplierId": "1",
//        "createTime": 0,
//        "contentId": "1"
//        },
//        {
//        "content": "无",
//        "status": "1",
//        "isDelete": "N",
//        "name": "增票",
//        "supplierId": "1",
//        "createTime": 1488255389000,
//        "contentId": "8"
//        }
//        ]
//        }
//        }
public class ZYTaxResponseData {
    /**
     * The sample shows taxPoint both quoted and bare, and ZYTaxBean declares it a double.
     * supplierId has no matching field, and neither does name on content types.
     */
    public RHead head;
    public ZYTaxBean data;
}
