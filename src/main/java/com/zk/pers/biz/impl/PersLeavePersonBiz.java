/*
 * Moves persons into the leave-person table and deletes leave-person records. batchLeave builds
 * one leave record per selected person, copying identity fields through personTOLeave and applying
 * the shared leave details. It saves the record and copies the person's certificates into the
 * leave-certificate table, and only after the loop deletes the person rows. delLeavePerson removes
 * a leave record's attribute values before the record itself.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersAttributeExtBiz;
import com.zk.pers.biz.IPersLeaveAttributeValueBiz;
import com.zk.pers.biz.IPersLeaveCertificateBiz;
import com.zk.pers.biz.IPersLeavePersonBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.dao.IPersLeavePersonDao;
import com.zk.pers.entity.PersLeaveAttributeValue;
import com.zk.pers.entity.PersLeavePerson;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.util.PersConstUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersLeavePersonBiz extends
		BaseBiz<PersLeavePerson, IPersLeavePersonDao> implements
		IPersLeavePersonBiz {

	@Autowired
	private IPersPersonBiz personBiz;
	@Autowired
	private IPersLeaveAttributeValueBiz persLeaveAttributeValueBiz;
	
	@Autowired
	private IPersLeaveCertificateBiz persLeaveCertificateBiz;
	
	@Autowired
	private IPersAttributeExtBiz persAttributeExtBiz;
	
	private static Logger logger = Logger.getLogger(PersLeavePersonBiz.class);

	/**
	 * 删除离职人员
	 */
	@Override
	public void delLeavePerson(int id) {

		// 获取Person 对象
		try {
			// Any exception is logged and rethrown wrapped in a RuntimeException.
			PersLeavePerson persLeavePerson = this.dao.get(id);
			// 删除离职人员的属性表
			List<PersLeaveAttributeValue> persLeaveAttributeValue = persLeavePerson
					.getPersLeaveAttrValueList();
			persLeaveAttributeValueBiz.delete(persLeaveAttributeValue);
			dao.delete(persLeavePerson);

		} catch (Exception e) {
			logger.error("", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void batchLeave(PersLeavePerson perLeavePerson, String ids) {

		// ids goes unchanged to both findByIds and delRealById; the leave date, memo, type and
		// isReuse come from perLeavePerson and are the same for every person.
		List<PersPerson> list = personBiz.findByIds(ids);
		for (PersPerson persPerson : list) {
			PersLeavePerson tempPersLeavePerson = new PersLeavePerson();

			// 给离职人员赋相回应的值
			personTOLeave(persPerson, tempPersLeavePerson);

			// 给离职人员赋相回应的值 ,离职类型，离职日期，备注
			tempPersLeavePerson.setLeaveDate(perLeavePerson.getLeaveDate());
			tempPersLeavePerson.setLeaveMemo(perLeavePerson.getLeaveMemo());
			tempPersLeavePerson.setLeaveType(perLeavePerson.getLeaveType());
			tempPersLeavePerson.setIsReuse(perLeavePerson.getIsReuse());

			tempPersLeavePerson.setChangeTime(new Date());

			// Every record created here is typed as an employee, whatever the source person was.
			tempPersLeavePerson.setPersonType(PersConstUtil.PERSON_TYPE_EMPLOYEE);
			List<PersLeaveAttributeValue> leaveAttrValues=new ArrayList<PersLeaveAttributeValue>();
			
			persPerson.getAttributeExt();
			// An empty attribute value list is attached; no attribute values are copied from the
			// person.
			tempPersLeavePerson.setPersLeaveAttrValueList(leaveAttrValues);
			
			// Saved before the certificate copy, and both happen before the persons are deleted,
			// so each person still exists while its certificates are copied.
			dao.save(tempPersLeavePerson);
			
			//将人员表中的证件表批量赋值到已经离开证件表
			persLeaveCertificateBiz.copyCertificateByPersonId(persPerson.getId());
			
		}

		// 删除人员表中的数据
		personBiz.delRealById(ids);
	}

	/**
	 * 赋值是转化职离职人员id PhotoPath,pin,status,createOperator,createTime
	 */
	private void personTOLeave(PersPerson persPerson,
			PersLeavePerson tempPersLeavePerson) {

		// The leave record reuses the person's id, so both tables share one id for the same
		// individual.
		tempPersLeavePerson.setId(persPerson.getId());
		tempPersLeavePerson.setPhotoPath(persPerson.getPhotoPath());
		tempPersLeavePerson.setPin(persPerson.getPin());
		tempPersLeavePerson.setStatus(persPerson.getStatus());
		tempPersLeavePerson.setCreateOperator(persPerson.getCreateOperator());
		tempPersLeavePerson.setCreateTime(persPerson.getCreateTime());
	}

}
