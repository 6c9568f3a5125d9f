<%@ page contentType="application/json;charset=UTF-8" %>{"ret":"500","msg":"${exception.message}"}
