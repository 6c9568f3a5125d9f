<%@ page contentType="text/html;charset=UTF-8" %>
<html><body>
<h3>Department</h3>
<form action="persDepartment_edit.action" method="post">
  <input type="hidden" name="department.id" value="${tempDepartment.id}"/>
  Code <input name="department.code" value="${tempDepartment.code}"/><br/>
  Name <input name="department.name" value="${tempDepartment.name}"/><br/>
  Sort <input name="department.sortNo" value="${tempDepartment.sortNo}"/><br/>
  Parent (id^name^grandparent id: ${deptCallData})
  <input name="department.parentDept.id" value="${tempDepartment.parentDept.id}"/><br/>
  <input type="submit" value="Save"/>
</form>
</body></html>
