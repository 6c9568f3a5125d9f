<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>
<h3>Leave</h3>
<form action="persLeavePerson_edit.action" method="post">
  <input type="hidden" name="ids" value="${ids}"/>
  <input type="hidden" name="perLeavePerson.id" value="${tempPersLeavePerson.id}"/>
  Persons ${selectedPerson}${tempPersLeavePerson.pin}<br/>
  Leave date <input name="perLeavePerson.leaveDate" value="${tempPersLeavePerson.leaveDate}"/><br/>
  Leave type <input name="perLeavePerson.leaveType" value="${tempPersLeavePerson.leaveType}"/><br/>
  Memo <input name="perLeavePerson.leaveMemo" value="${tempPersLeavePerson.leaveMemo}"/><br/>
  May not be taken on again (1) <input name="perLeavePerson.isReuse" value="${tempPersLeavePerson.isReuse}"/><br/>
  <input type="submit" value="Save"/>
</form>
</body></html>
