<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>
<h3>Reinstate</h3>
<form action="persLeavePerson_checkIsUsed.action" method="post">
  Leave record id <input name="id" value="${param.id}"/>
  <input type="submit" value="Check"/>
</form>
</body></html>
