/*
 * Serializable person record that gathers core profile fields with the person's department,
 * attribute definitions, extended attribute values, biometric templates, cards, issued cards,
 * change records and certificates. Collection fields start as empty collections, and their getters
 * hand out the held collection itself, so callers add to it in place. getAttrMap is the one method
 * with logic: it reads the attrValue1 to attrValue32 fields of the attached PersAttributeExt by
 * reflection and returns the non-null ones as strings keyed by field name.
 */
package com.zk.pers.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PersPerson entity.
 */

public class PersPerson implements Serializable {

	// Fields

	private static final long serialVersionUID = 1L;

	/**
	 * id主键
	 */
	private Integer id;

	/**
	 * 组织id 外键关联 PersDepartment
	 */
	private PersDepartment dept;

	/**
	 * 创建者
	 */
	private String createOperator;

	/**
	 * 人员变化时间（最后的变化时间）
	 */
	private Date changeTime;

	/**
	 * 人员唯一标识:PIN(person ID)
	 */
	private String pin;

	/**
	 * 名字(昵称)
	 */
	private String name;

	/**
	 * 性别
	 */
	private String gender;

	/**
	 * 存在服务器的路径
	 */
	private String photoPath;

	/**
	 * 状态
	 */
	private Short status;

	/**
	 * 名字的拼音
	 */
	private String namePell;

	/**
	 * 人员类型
	 */
	private Short personType;

	/**
	 * 生日
	 */
	private Date birthday;

	/**
	 * 手机
	 */
	private String mobilePhone;

	/**
	 * 邮件
	 */
	private String email;

	/**
	 * 登录密码
	 */
	private String personPwd;

	/**
	 * 身份证号码
	 */
	private String ssn;

	private String carPlate;

	/**
	 * 自助刷卡密码
	 */
	private String selfPwd;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 是否需要发送邮件
	 */
	private Boolean isSendMail;

	/**
	 * 异常人员标记
	 */
	private Short exceptionFlag;

	/**
	 * 公共属性
	 */
	private List<PersAttribute> attributes = new ArrayList<PersAttribute>(); // 公共属性

	/**
	 * 扩展属性
	 */
	private PersAttributeExt attributeExt; // 扩展属性

	/**
	 * 生物模板
	 */
	private Set<PersBioTemplate> persBioTemplateSet = new HashSet<PersBioTemplate>();

	/**
	 * 卡
	 */
	private Set<PersCard> persCardSet = new HashSet<PersCard>();

	/**
	 * Starts empty like the other collections, so the getter returns a non-null set unless a
	 * caller has passed null to the setter.
	 */
	private Set<PersIssueCard> persIssueCardSet = new HashSet<PersIssueCard>();

	/**
	 * Starts as an empty HashMap; the getter returns this same map, so callers can put and read
	 * entries directly.
	 */
	private Map<String, String> tempMap = new HashMap<String, String>();

	/**
	 * 变化
	 */
	private List<PersPersonChange> persPersonChangeList = new ArrayList<PersPersonChange>();

	/**
	 * 证书列表
	 */
	private List<PersCertificate> certificateList = new ArrayList<PersCertificate>();

	/**
	 * 持卡相关 姓
	 */
	private String lastName;

	private String isFrom;

	// Constructors

	/**
	 * default constructor
	 */
	public PersPerson() {
	}

	/**
	 * constructor with id
	 */
	public PersPerson(int id) {
		// The int argument is boxed into the Integer id; every other field keeps its initializer
		// or null.
		this.id = id;
	}

	public Date getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	public String getNamePell() {
		return namePell;
	}

	public void setNamePell(String namePell) {
		this.namePell = namePell;
	}

	public Short getPersonType() {
		return personType;
	}

	public void setPersonType(Short personType) {
		this.personType = personType;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getSelfPwd() {
		return selfPwd;
	}

	public void setSelfPwd(String selfPwd) {
		this.selfPwd = selfPwd;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PersDepartment getDept() {
		return dept;
	}

	public void setDept(PersDepartment dept) {
		this.dept = dept;
	}

	public String getCreateOperator() {
		return createOperator;
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show up on this entity.
	 */
	public List<PersAttribute> getAttributes() {
		return attributes;
	}

	/**
	 * Replaces the reference and does no copying; passing null makes getAttributes return null.
	 */
	public void setAttributes(List<PersAttribute> attributes) {
		this.attributes = attributes;
	}

	public PersAttributeExt getAttributeExt() {
		return attributeExt;
	}

	public void setAttributeExt(PersAttributeExt attributeExt) {
		this.attributeExt = attributeExt;
	}

	public String getPersonPwd() {
		return personPwd;
	}

	public void setPersonPwd(String personPwd) {
		this.personPwd = personPwd;
	}

	public String getCarPlate() {
		return carPlate;
	}

	public void setCarPlate(String carPlate) {
		this.carPlate = carPlate;
	}

	public Set<PersBioTemplate> getPersBioTemplateSet() {
		return persBioTemplateSet;
	}

	public void setPersBioTemplateSet(Set<PersBioTemplate> persBioTemplateSet) {
		this.persBioTemplateSet = persBioTemplateSet;
	}

	public Set<PersCard> getPersCardSet() {
		return persCardSet;
	}

	public void setPersCardSet(Set<PersCard> persCardSet) {
		this.persCardSet = persCardSet;
	}

	public Set<PersIssueCard> getPersIssueCardSet() {
		return persIssueCardSet;
	}

	public void setPersIssueCardSet(Set<PersIssueCard> persIssueCardSet) {
		this.persIssueCardSet = persIssueCardSet;
	}

	public Boolean getIsSendMail() {
		return isSendMail;
	}

	public void setIsSendMail(Boolean isSendMail) {
		this.isSendMail = isSendMail;
	}

	public Map<String, String> getTempMap() {
		return tempMap;
	}

	public void setTempMap(Map<String, String> tempMap) {
		this.tempMap = tempMap;
	}

	public List<PersPersonChange> getPersPersonChangeList() {
		return persPersonChangeList;
	}

	public void setPersPersonChangeList(List<PersPersonChange> persPersonChangeList) {
		this.persPersonChangeList = persPersonChangeList;
	}

	public Short getExceptionFlag() {
		return exceptionFlag;
	}

	public void setExceptionFlag(Short exceptionFlag) {
		this.exceptionFlag = exceptionFlag;
	}

	public List<PersCertificate> getCertificateList() {
		return certificateList;
	}

	public void setCertificateList(List<PersCertificate> certificateList) {
		this.certificateList = certificateList;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getIsFrom() {
		return isFrom;
	}

	public void setIsFrom(String isFrom) {
		this.isFrom = isFrom;
	}

	/**
	 * 通过反射读取扩展属性 attrValue1..attrValue32 中非空的值
	 */
	public Map getAttrMap() {
		// A new map is built on each call, so changing the result does not affect the entity.
		Map<String, String> attrMap = new HashMap<String, String>();
		// With no extension object attached the result is an empty map, not null.
		if (attributeExt != null) {
			// Probes exactly 32 fixed names, attrValue1 to attrValue32; a field with a higher
			// index is never read.
			for (int i = 1; i <= 32; i++) {
				try {
					String key = "attrValue" + i;
					// getDeclaredField looks only at fields declared on the runtime class itself,
					// not its superclasses; a missing name throws NoSuchFieldException.
					Field field = attributeExt.getClass().getDeclaredField(key);
					// Needed because the fields may be private; without it field.get would throw
					// IllegalAccessException.
					field.setAccessible(true);
					Object value = field.get(attributeExt);
					// Null values are skipped, so the key is absent rather than mapped to null;
					// e.g. if only attrValue3 holds "Engineer", the map is {attrValue3=Engineer}.
					if (value != null) {
						attrMap.put(key, value.toString());
					}
				} catch (Exception e) {
					// The exception is only printed, and the loop goes on to the next index, so
					// one missing or unreadable field does not stop the rest.
					e.printStackTrace();
				}
			}

		}

		// Declared as a raw Map, but every key and value placed in it is a String.
		return attrMap;
	}
}
