/*
 * Holds shared constants for this package: status, type and mode codes for cards, persons,
 * departments and templates, single-character codes, and card-data markers. All values are
 * literals except PIN_LENGTH, which is parsed from a properties value when the class first
 * initializes. Several groups reuse the same numbers or strings, so a code means something only
 * together with the field it is compared against.
 */
package com.zk.pers.util;

import com.zk.common.util.PropertiesUtil;

public class PersConstUtil {
    /**
     * Boxed Integer and Short fields are not compile-time constants, unlike the primitive and
     * String finals with literal values, which callers inline; changing one of those requires
     * recompiling dependent classes.
     */
    public static final Integer INIT_DATA_COUNT = 10;
    
    public static final Integer MAX_TOTAL_BIT = 80;
    
    public static final Integer AUTO_WG_FORMAT = 1;
    
    public static final Short WG_DEFAULT_MODE = 1;
    
    public static final Short WG_CUSTOM_MODE = 2;
    
    /**
     * The nine char codes from here to ODD_OR_EVEN_PARITY are all distinct, so one char matches at
     * most one of them.
     */
    public static final char ODD_PARITY = 'o';
    
    public static final char EVEN_PARITY = 'e';
    
    public static final char CID = 'c';
    
    public static final char SITE_CODE = 's';
    
    public static final char FACILITY_CODE = 'f';
    
    public static final char MANUFACTORY_CODE = 'm';
    
    public static final char ODD_AND_EVEN_PARITY = 'b';
    public static final char NOT_PARITY = 'x';

    /*偶奇校验*/
    public static final char ODD_OR_EVEN_PARITY = 'p';
    
    /**
     * Card status codes are not contiguous: 1, 3, 4, 5, 6, 7, 10, 11 and 12 are used here, while
     * 2, 8 and 9 are not defined.
     */
    public static final short CARD_VALID = 1;


    public static final short CARD_LOSS = 3;
    
    public static final short CARD_BLOCK_UP = 5;

    /*通常是使用了万能卡*/
    public static final short CARD_SOLUTLINKED = 7;
    
    public static final short CARD_OVERDUE = 4;
    
    
    public static final short CARD_INVALID = 6;
    
    public static final short CARD_WRITE_MGRCARD = 10;//循环写管理卡
    
    public static final short CARD_WRITE_USERCARD = 11;//循环写用户卡

    
    public static final short INEXISTENCE = 12;//新建人员时，验证卡不存在
    
    /**
     * Card category codes are Strings, so they are compared with equals; "3" has no constant in
     * this group.
     */
    public static final String POS_CARD = "0";
    
    public static final String MANAGE_CARD = "1";
    
    public static final String OPERATE_CARD = "2";
    
    /*临时卡*/
    public static final String TEMPORARY_CARD = "4";
    
    /*禁止卡*/
    public static final String PROHIBIT_CARD = "5";
    
    public static final short MAIN_CARD = 0;
    
    public static final short DEPUTY_CARD = 1;
    
    public static final short WITH_SITE_CODE = 1;
    
    public static final short WITHOUT_SITE_CODE = 2;
    
    public static final String CARD_DECIMAL = "0";
    
    public static final String CARD_HEXADECIMAL = "1";
    
    public static final short PERSON_NORMAL = 0;
    
    public static final short PERSON_DEL = 1;
    /**
     * 离职
     */
    public static final short PERSON_DIMISSION = 2;
    
    public static final short PERSON_ISNOTEXCEPTION = 0;
    public static final short PERSON_ISEXCEPTION = 1;//删除人员 却未删除其关联异常用户信息
    public static final short PERSON_PWD_EXCEPTION = 2;//员工密码为存在异常用户对象userExc之中
    public static final short PERSON_PIN_EXCEPTION = 3;//员工individualPin为存在异常用户对象userExc之中
    
    
    public static final short DEPT_NORMAL = 0;
    
    public static final short DEPT_DEL = 1;
    /**
     * 隐藏
     */
    public static final short DEPT_HIDDEN = 2;
    
    public static final String PERSON_VIS_DEPT_CODE = "visitor";
    
    public static final String PERSON_HOTEL_DEPT_CODE = "hotel";
    
    public static final String PERSON_ENABLE = "0";
    public static final String PERSON_DISABLE = "1";
    
    public static final short PERSON_TYPE_EMPLOYEE = 0;
    public static final short PERSON_TYPE_VISITOR = 1;
    public static final short PERSON_TYPE_HOTEL = 2;
    
    /**
     * Thirteen comma-separated names with no spaces, so splitting on a comma yields exactly these
     * names in this order.
     */
    public static final String PERSON_ATTR_FIELD = "street,nation,emp_type,office_address,office_phone,home_phone,job_title,birthplace,polit_status,country,hire_type,home_address,postcode";
    
    public static final short TEMPLATE_FP = 1;
    public static final short TEMPLATE_FACE = 2;
    public static final short TEMPLATE_VEIN = 7;
    
    public static final short TEMPLATE_NOINDEX = 1;
    /**
     * Read once during class initialization; if the pers.pinLen value does not parse as a short,
     * parseShort throws, the class fails to load, and no constant here can be read.
     */
    public static final short PIN_LENGTH = Short.parseShort(PropertiesUtil.getValue("pers.pinLen"));
    public static final String CUR_SYSTEM = "curSystem";
    public static final String PERSON_SELFPWD = "123456";
    
    //接口方法类型
    public static int COMM_READ_CARDNO = 0;					//读卡
    public static int COMM_READ_CARDDATA = 1;				//读卡数据
    public static int COMM_WRITE_USERCARD = 2;				//写用户卡
    public static int COMM_WRITE_MANAGECARD = 3;		//写管理卡
    public static int COMM_CANCEL_CARDDATA = 4;		//写注销卡
    //卡类型
    public static int MANAGE_CARD_TYPE = 2;								//标记管理卡
    public static int USER_CARD_TYPE=  3;									//标记用户卡
    public static int MANAGE_CARD_DRIVER = 2;							//管理卡识别
    //卡数据标记
    public static String COMMCODE_USERCARD = "2";						//用户卡COMMCODE值 2
    public static String COMMCODE_MGRCARD = "3";						//管理卡COMMCODE值 3
    public static String CARD_VERSION = "01";									//卡版本
    public static String CARD_TYPE_MGR = "2";								//卡类型为管理卡
    public static String CARD_TYPE_USER = "3";								//卡类型为用户卡
    public static String CARD_TYPE_OPENCLOSE = "4";							//卡类型为临时卡/禁止卡
    
    public static String TEMPLATE_VERTICAL_DEFAULT = "default";
    public static String TEMPLATE_HORIZONTAL_DEFAULT = "defaultH";
    public static String TEMPLATE_VERTICAL = "vertical";
    public static String TEMPLATE_HORIZONTAL = "horizontal";
    
    //wiegand
    public static String CARD_SPLIT = "&";
    
    public final static short IDENTITY_CARD = 1;
    public final static short INTELLIGENT_CARD = 0;
}
