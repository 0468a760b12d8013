<%@ include file="header.jspf" %>
<h1>Profile</h1>
<c:choose>
<c:when test="${empty currentUser}"><p>Please <a href="index?page=login">sign in</a> first.</p></c:when>
<c:otherwise>
<c:if test="${not empty param.fromProfile and empty errors}"><p class="message">Your profile was saved.</p></c:if>
<ssp:profileForm successPage="profile" errorPage="profile">
<input type="hidden" name="fromProfile" value="true"/>
<label>First name <input name="firstname" value="<c:out value='${currentUser.firstName()}'/>"/></label>
<label>Last name <input name="lastname" value="<c:out value='${currentUser.lastName()}'/>"/></label>
<label>E-mail <input name="email" value="<c:out value='${currentUser.email()}'/>"/></label>
<label>Current password <input type="password" name="currentPassword"/></label>
<label>New password <input type="password" name="password"/></label>
<label>New password again <input type="password" name="password2"/></label>
<label>Time zone <ssp:timeZone/></label>
<label>Phone <input name="extendeduserattribute:profile/phone"/></label>
<label>Picture <input type="file" name="avatar"/></label>
<label>Document <input type="file" name="document"/></label>
<input type="submit" value="Save"/>
</ssp:profileForm>
</c:otherwise>
</c:choose>
<%@ include file="footer.jspf" %>
