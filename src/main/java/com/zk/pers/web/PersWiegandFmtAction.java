/*
 * Handles list, edit, delete and lookup requests for Wiegand card formats. Each format is stored
 * as two strings with one character per bit: a card layout (c, s, f, m, p, x) and a parity layout
 * (o, e, b, x). wiegandFmtStr builds both strings from 1-based start and count request parameters,
 * and getParity turns a stored string back into those numbers for the edit page. The bound
 * wiegandFmt field carries the submitted form between the binding step and each handler.
 */
package com.zk.pers.web;

import com.zk.base.util.BaseConstUtil;
import com.zk.base.util.BaseStringUtil;
import com.zk.common.aop.annotation.LogDB;
import com.zk.common.aop.annotation.LogDBItem;
import com.zk.common.aop.annotation.LogRequest;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.web.ExportCrudAction;
import com.zk.pers.biz.impl.PersWiegandFmtBiz;
import com.zk.pers.entity.PersWiegandFmt;
import com.zk.pers.util.PersConstUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class PersWiegandFmtAction extends ExportCrudAction<PersWiegandFmt, PersWiegandFmtBiz> {
	private static Logger logger = Logger.getLogger(PersWiegandFmtAction.class);
	/**
	 * Holds the request-bound form object; getAll and edit both work on it rather than on a
	 * freshly loaded entity.
	 */
	private PersWiegandFmt wiegandFmt = new PersWiegandFmt();
	
	@Override
	public String getAll() {
		// Leaves the record with id 1 out of the paged list.
		pager.putConnectHql(" and e.id > 1");
		entity = wiegandFmt;
		return super.getAll();
	}
	
	@LogRequest(requestParams = "wiegandFmt.id/wiegandFmt.name")
	public String edit() {
		// A checkbox left unchecked arrives as null, so it is stored as false.
		if(wiegandFmt.getIsDefaultFmt() == null) {
			wiegandFmt.setIsDefaultFmt(false);
		}
		// The layout is rebuilt from the start and count parameters only in this mode; other modes
		// save cardFmt and parityFmt as they were submitted.
		if(wiegandFmt.getWiegandMode() == PersConstUtil.WG_DEFAULT_MODE){//公司默认型韦根
			String ret = wiegandFmtStr(wiegandFmt);
			// wiegandFmtStr emits exactly one ':' and neither half contains another, so the split
			// yields the card layout and the parity layout.
			String[] retArray = ret.split(":", 2);
			if(retArray.length == 2){
				wiegandFmt.setCardFmt(retArray[0]);
				wiegandFmt.setParityFmt(retArray[1]);
			}
		}
		biz.edit(wiegandFmt);
		writerRetResult(retStr, msgStr);
		return null;
	}
	
	@LogDB(items = { @LogDBItem(entityClass = "PersWiegandFmt", entityFields = { "name" }) })
	public String del() {
		try {
			String ids = request.getParameter("ids");
			String[] tempArray = ids.split(",");
			List<String> idList = new ArrayList<String>();
			for (String id : tempArray) {
				// Empty entries are skipped, and ids not above INIT_DATA_COUNT are dropped without
				// an error. A non-numeric id throws and goes to the catch block.
				if (!"".equals(id) && Integer.parseInt(id) > PersConstUtil.INIT_DATA_COUNT) {
					idList.add(id);
				}	
			}
			if (idList.size() > 0) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("ids", BaseStringUtil.join(idList, ","));
				// 到门禁查询是否存在此韦根格式的门禁设备。
				JSONObject retJson = PropertiesUtil.sendWebRequest("acc_wiegandFmt/isExistWG",jsonObj);
				if (retJson.has("return")	&& (BaseConstUtil.SUCCESS.toString()).equals(retJson.get("return"))) {
					PropertiesUtil.sendWebRequest("acc_wiegandFmt/del", jsonObj);
					biz.deleteByIds(idList.toArray(new String[idList.size()]));  
					retStr = "ok";
				}else {
					retStr = "500";
					msgStr = "${pers_wgFmt_verify5}";
				}
			} else {
				retStr = "500";
				msgStr = "${pers_wgFmt_verify4}";
			}
		} catch (Exception e) {
			// The finally block still writes "400" to the response before the wrapped exception
			// propagates.
			retStr = "400";
			logger.error("", e);
			throw new RuntimeException(e);
		} finally {
			writerRetResult(retStr, msgStr);
		}
		return null;
	}
	
	public String isExist() {
		// The answer is inverted: true is written when biz.isExist reports no match.
		isExist = !biz.isExist(wiegandFmt);
		writerRetResult(isExist);
		return null;
	}
	
	public String getById(){
		try {
			String id = request.getParameter("id");
			PersWiegandFmt tempWiegandFmt = null;
			// With no id but a cardFmt, the first matching record is used, or the submitted object
			// itself if none matches. An empty id and empty cardFmt make parseInt throw; the
			// exception is logged and the page opens without these attributes.
			if (StringUtils.isEmpty(id) && StringUtils.isNotEmpty(wiegandFmt.getCardFmt())) {
				// 按条件查找
				List<PersWiegandFmt> list = biz.findByExample(wiegandFmt);
				if (list.size() > 0)
					tempWiegandFmt = list.get(0);
				else
					tempWiegandFmt = wiegandFmt;
			} else {
				tempWiegandFmt = biz.get(Integer.parseInt(id));
			}
			request.setAttribute("tempWiegandFmt", tempWiegandFmt);
			request.setAttribute("editPage", true);
			
			String parityFmt = tempWiegandFmt.getParityFmt();
			String cardFmt = tempWiegandFmt.getCardFmt();
			//奇数校验位
			int[] odd = getParity(parityFmt, 'o');
			request.setAttribute("oStart", odd[0]);
			request.setAttribute("oCount", odd[1]);
			//偶数校验位
			int[] even = getParity(parityFmt, 'e');
			request.setAttribute("eStart", even[0]);
			request.setAttribute("eCount", even[1]);
			//cid位
			int[] cid = getParity(cardFmt, 'c');
			request.setAttribute("cStart", cid[0]);
			request.setAttribute("cCount", cid[1]);
			//站点码位
			int[] siteCode= getParity(cardFmt, 's');
			request.setAttribute("sStart", siteCode[0]);
			request.setAttribute("sCount", siteCode[1]);
			//FC位
			int[] fCode = getParity(cardFmt, 'f');
			request.setAttribute("fStart", fCode[0]);
			request.setAttribute("fCount", fCode[1]);
			//Manufacturers Code
			int[] mCode = getParity(cardFmt, 'm');
			request.setAttribute("mStart", mCode[0]);
			request.setAttribute("mCount", mCode[1]);
			//首尾校验位位置
			int[] parity = getParity(cardFmt, 'p');
			request.setAttribute("firstParity", parity[0]);
			request.setAttribute("secondParity", parity[1]);
		} catch (Exception e) {
			logger.error("", e);
		}
		return "editPage";
	}
	
	/**
	 * Returns the 1-based start and the bit count of the run of chr, treating the run as
	 * contiguous. For "xcccx" and 'c': indexOf is 1, so start is 2; lastIndexOf is 3, so the count
	 * is 3. An absent character gives 0, 0.
	 */
	public int[] getParity(String fmt, char chr){
		String str = String.valueOf(chr);
		int[] tempArray = new int[2];
		if('p' == chr){
			tempArray[0] = fmt.indexOf(str) + 1;
			tempArray[1] = fmt.lastIndexOf(str) + 1;
		}else{
			tempArray[0] = fmt.indexOf(str) + 1;
			int length = fmt.lastIndexOf(str) - fmt.indexOf(str);
			if(fmt.lastIndexOf(str) == -1){
				tempArray[1] = 0;
			}else{
				// A run of a single character has a length of 0 here, so its count is set to 1.
				tempArray[1] = length > 0 ? length + 1 : 1;
			}
			
			// 'b' marks bits covered by both the odd and even ranges. When the b run spans at
			// least two bits, it is added to the count. The start moves back if the run lies
			// before it. Example "ooobbeee": 'o' gives 1, 5 and 'e' gives 6-2=4 with 2+2=4,
			// covering bits 4 to 7.
			if('o' == chr || 'e'== chr){//校验字符串中出现b情况
				int bStart = fmt.indexOf('b') + 1;
				int bLength = fmt.lastIndexOf('b') - fmt.indexOf('b');
				if(bLength > 0){
					tempArray[1] = tempArray[1] + bLength + 1;
					if(tempArray[0] > bStart){
						tempArray[0] -= (bLength+1);
					}
				}
			}
		}
		return tempArray;
	}
	
	/**
	 * 根据请求参数组装韦根格式字符串，格式为 "卡号格式:奇偶校验格式"
	 * @param wgFmt
	 */
	public String wiegandFmtStr(PersWiegandFmt wgFmt){
		String oStart = request.getParameter("oStart");
		String oCount = request.getParameter("oCount");
		String eStart = request.getParameter("eStart");
		String eCount = request.getParameter("eCount");
		String cStart = request.getParameter("cStart");
		String cCount = request.getParameter("cCount");
		String sStart = request.getParameter("sStart");
		String sCount = request.getParameter("sCount");
		String fStart = request.getParameter("fStart");
		String fCount = request.getParameter("fCount");
		String mStart = request.getParameter("mStart");
		String mCount = request.getParameter("mCount");
		String firstParity  = request.getParameter("firstParity");
		String secondParity = request.getParameter("secondParity");
		//奇偶组装
		char[] chr = new char[wgFmt.getWiegandCount()];
		for (int i = 0; i < wgFmt.getWiegandCount(); i++) {
			chr[i] = 'x';
		}
		//奇偶校验位范围
		int oMin=-1,oMax=-1;
		int eMin=-1,eMax=-1;
		if(oStart!=null && !"".equals(oStart) && oCount!=null &&!"".equals(oCount)){
			// Converts a 1-based start and count into a 0-based inclusive range: start 3 with
			// count 4 gives 2..5. Missing parameters leave -1, -1, which matches no index.
			oMin = Integer.parseInt(oStart) - 1;
			oMax = Integer.parseInt(oStart) + Integer.parseInt(oCount) -2;
		}
		if(eStart!=null && !"".equals(eStart) && eCount!=null && !"".equals(eCount)){
			eMin = Integer.parseInt(eStart) - 1;
			eMax = Integer.parseInt(eStart) + Integer.parseInt(eCount) -2;
		}
		//奇数/偶数校验位各种情况
		for (int i = 0; i < wgFmt.getWiegandCount(); i++) {
			if(oMin <= i && i <= oMax){
				chr[i] = 'o';
			}
			// A bit in both ranges becomes 'b'. For example, odd 1..3 and even 3..5 on 5 bits give
			// "oobee".
			if(eMin <= i && i <= eMax){//出现‘b’的可能性
				chr[i] =  (chr[i] == 'o') ? 'b':'e';
			}
		}
		String oddEvenStr =  new String(chr);

		//cid组装
		for (int i = 0; i < wgFmt.getWiegandCount(); i++) {
			chr[i] = 'x';
		}
		
		//站点设备码字符串
		int cMin=-1,cMax=-1;
		int sMin=-1,sMax=-1;
		int fMin=-1,fMax=-1;
		int mMin=-1,mMax=-1;
		if(cStart!=null && !"".equals(cStart) && cCount!=null &&!"".equals(cCount)){
			cMin = Integer.parseInt(cStart) - 1;
			cMax = Integer.parseInt(cStart) + Integer.parseInt(cCount) -2;
		}
		if(sStart!=null && !"".equals(sStart) && sCount!=null && !"".equals(sCount)){
			sMin = Integer.parseInt(sStart) - 1;
			sMax = Integer.parseInt(sStart) + Integer.parseInt(sCount) -2;
		}
		if(fStart!=null && !"".equals(fStart) && fCount!=null && !"".equals(fCount)){
			fMin = Integer.parseInt(fStart) - 1;
			fMax = Integer.parseInt(fStart) + Integer.parseInt(fCount) -2;
		}
		if(mStart!=null && !"".equals(mStart) && mCount!=null && !"".equals(mCount)){
			mMin = Integer.parseInt(mStart) - 1;
			mMax = Integer.parseInt(mStart) + Integer.parseInt(mCount) -2;
		}
		//CID校验位各种情况
		for (int i = 0; i < wgFmt.getWiegandCount(); i++) {
			if(cMin <= i && i <= cMax){
				chr[i] = 'c';
			}
			if(sMin <= i && i <= sMax){
				chr[i] = 's';
			}
			if(fMin <= i && i <= fMax){
				chr[i] = 'f';
			}
			if(mMin <= i && i <= mMax){
				chr[i] = 'm';
			}
				
		}
		// Parity positions are 1-based; a missing value or 0 means none, and a position past the
		// bit count is ignored. They are written last, so they overwrite field letters.
		short fParity= (firstParity != null && !"".equals(firstParity)) ? Short.parseShort(firstParity) : 0;
		short sParity= (secondParity != null && !"".equals(secondParity)) ? Short.parseShort(secondParity) : 0;
		if(fParity != 0 && fParity <= wgFmt.getWiegandCount())
			chr[fParity-1] = 'p';
		if(sParity != 0 && sParity <= wgFmt.getWiegandCount())
			chr[sParity-1] = 'p';
		// For example, 26 bits with p at 1 and 26 and c over 2..25 gives "pcc…cp" followed by ':'
		// and the parity string.
		return new String(chr)+":"+oddEvenStr;
	}
	
	/**
	 * 查询后获取json数据
	 * @return
	 * @throws Exception 
	 */
	public String getAllJsonData() throws Exception {
		// Uses biz.getAll, so unlike getAll() above it also includes id 1. The output is a JSON
		// array of objects with wiegandId and wiegandName.
		List<PersWiegandFmt> wiegandFmtList = biz.getAll();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        for (PersWiegandFmt wiegandFmt : wiegandFmtList) {
            jsonObject = new JSONObject();
            jsonObject.put("wiegandId", wiegandFmt.getId());
            jsonObject.put("wiegandName", wiegandFmt.getName());
            jsonArray.put(jsonObject);
        }
        printWriter(jsonArray);
		return null;
	}
	
	
	/**
	 * Missing or non-numeric parameters throw from the BigInteger constructor or parseInt, and
	 * nothing is written.
	 */
	public String checkSiteCode(){
		String siteCode = request.getParameter("siteCode");
		String siteCodeCount = request.getParameter("siteCodeCount");
		boolean ret = true;
		BigInteger siteCodeNum = new BigInteger(siteCode);
		int siteCodeBits = Integer.parseInt(siteCodeCount);
		//站点码位数少于指定位数时必然不超过最大值，无需计算2的幂
		if(siteCodeBits < 0 || siteCodeNum.bitLength() >= siteCodeBits){
			BigInteger maxSiteCode = BigInteger.TWO.pow(siteCodeBits).subtract(BigInteger.ONE);
			if(siteCodeNum.compareTo(maxSiteCode)>0){
				ret = false;
			}
		}
		printWriter(ret);
		return null;
	}
	
	public PersWiegandFmt getWiegandFmt() {
		return wiegandFmt;
	}
	
	public void setWiegandFmt(PersWiegandFmt wiegandFmt) {
		this.wiegandFmt = wiegandFmt;
	}
	
}
