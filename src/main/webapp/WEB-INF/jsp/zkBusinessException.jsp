<%@ page contentType="application/json;charset=UTF-8" trimDirectiveWhitespaces="true" %>
{"ret":"500","msg":"${exception.message}"}
