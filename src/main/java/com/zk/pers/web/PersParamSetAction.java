/*
 * Reads and writes the personnel PIN and card-number settings kept through PropertiesUtil.
 * getParam copies the stored values into request attributes and returns the "getParam" view. edit
 * writes the submitted request parameters back and derives pers.cardSupportLetter from the
 * card-number mode.
 */
package com.zk.pers.web;

import com.zk.common.aop.annotation.LogProp;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.web.BaseAction;
import com.zk.pers.util.PersConstUtil;

import java.util.Properties;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class PersParamSetAction extends BaseAction {


    /**
     * 获取参数
     */
    public String getParam(){
        // The values are passed to the view as raw strings, so a key missing from the properties
        // reaches the page as null.
        Properties props = PropertiesUtil.getProperties();
        //密码属性
        request.setAttribute("pinLen", props.getProperty("pers.pinLen"));
        request.setAttribute("pinSupportLetter", props.getProperty("pers.pinSupportLetter"));
        request.setAttribute("pinSupportDefault", props.getProperty("pers.pinSupportDefault"));

        //卡号属性
        request.setAttribute("cardsSupport", props.getProperty("pers.cardsSupport"));
        request.setAttribute("cardLen", props.getProperty("pers.cardLen"));
        request.setAttribute("cardHex", props.getProperty("pers.cardHex"));

        // Flags the page to render in edit mode.
        request.setAttribute("editPage", true);
        return "getParam";
    }



    /**
     * The cardHex parameter must be present, because equals is called on it directly and a null
     * value would throw before cardLen is saved.
     */
    @LogProp
    public String edit() {
        //密码属性
        PropertiesUtil.setProperty("pers.pinLen",request.getParameter("pinLen"));
        PropertiesUtil.setProperty("pers.pinSupportLetter",request.getParameter("pinSupportLetter"));
        PropertiesUtil.setProperty("pers.pinSupportDefault",request.getParameter("pinSupportDefault"));
        //卡号属性
        PropertiesUtil.setProperty("pers.cardHex",request.getParameter("cardHex"));
        PropertiesUtil.setProperty("pers.cardsSupport",request.getParameter("cardsSupport"));
        //OCR设备类型
        PropertiesUtil.setProperty("pers.ocrDriveVerson",request.getParameter("driverLinkType"));


        //读卡时是否支持字母（十六进制卡号时支持）
        if(request.getParameter("cardHex").equals(PersConstUtil.CARD_HEXADECIMAL))
            PropertiesUtil.setProperty("pers.cardSupportLetter","true");
        else
            PropertiesUtil.setProperty("pers.cardSupportLetter","false");
        PropertiesUtil.setProperty("pers.cardLen",request.getParameter("cardLen"));

        // retStr and msgStr are inherited fields that this method never sets. The method returns
        // null because the response body is written here instead of through a view.
        writerRetResult(retStr, msgStr);
        return null;
    }



}
