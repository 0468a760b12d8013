<%@ include file="header.jspf" %>
<h1>Register</h1>
<ssp:profileForm successPage="home" errorPage="register">
<input type="hidden" name="sccreateuser" value="true"/>
<c:if test="${not empty param.contactid}"><input type="hidden" name="contactid" value="<c:out value='${param.contactid}'/>"/></c:if>
<label>User id <input name="userid" value="<c:out value='${values.userid}'/>"/></label>
<label>First name <input name="firstname" value="<c:out value='${values.firstname}'/>"/></label>
<label>Last name <input name="lastname" value="<c:out value='${values.lastname}'/>"/></label>
<label>E-mail <input name="email" value="<c:out value='${values.email}'/>"/></label>
<label>Password <input type="password" name="password"/> (left empty, one is made for you)</label>
<label>Password again <input type="password" name="password2"/></label>
<label>Password hint <input name="passwordhint" value="<c:out value='${values.passwordhint}'/>"/></label>
<label>Time zone <ssp:timeZone timeZoneValue="${param.timeZoneName}"/></label>
<label><input type="checkbox" name="manageCases" value="Y"/> I would like to manage cases</label>
<label><input type="checkbox" name="autologin" value="true"/> Sign me in now</label>
<input type="submit" value="Register"/>
</ssp:profileForm>
<%@ include file="footer.jspf" %>
